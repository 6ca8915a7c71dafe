// Stand-in for the app's API server: a small HTTP server on 127.0.0.1 that keeps videos, their
// comments and replies (a reply has the pid of its comment), likes and the player's play token,
// seeded from seed.json beside this file, and answers each call of the app's net.Api from what it
// holds. Lists are newest first, PAGE_SIZE to a page; a comment in a list nests its first
// NESTED replies and counts all of them in comment_num. is_zan is 1 when liked, 2 when not.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ApiServer {
    static final int PAGE_SIZE = 5;
    static final int NESTED = 3;
    private static final Gson GSON = new Gson();

    private final String seedPath;
    private final HttpServer http;
    private Seed data;

    static class Video {
        int id;
        String vid;
        String name;
    }

    static class Comment {
        int id;
        int video_id;
        int pid;
        String avatar;
        String nickname;
        String content;
        String created_at;
        int zan_num;
        int is_zan;
    }

    static class Seed {
        Map<String, String> user;
        Map<String, String> play_token;
        List<Video> videos;
        List<Comment> comments;
    }

    /** Serves the data of the seed file on a free port of 127.0.0.1 until stop. */
    public ApiServer(String seedPath) throws IOException {
        this.seedPath = seedPath;
        reset();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Drops every change and holds the seed file's data again. */
    public synchronized void reset() throws IOException {
        try (Reader in = new FileReader(seedPath, StandardCharsets.UTF_8)) {
            data = GSON.fromJson(in, Seed.class);
        }
    }

    public void stop() {
        http.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST") && ex.getRequestHeaders().containsKey("Content-Type")) {
            try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                q.putAll(GSON.<Map<String, String>>fromJson(in, new TypeToken<Map<String, String>>() { }.getType()));
            }
        }
        Object body;
        try {
            body = answer(ex.getRequestURI().getPath(), q);
        } catch (RuntimeException e) {
            body = null;
        }
        byte[] out = GSON.toJson(body == null ? Map.of("msg", "not found") : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> q) {
        switch (path) {
            case "/video/info":
                return info(video(Integer.parseInt(q.get("id"))));
            case "/video/comments": {
                List<Comment> top = replies(video(Integer.parseInt(q.get("id"))).id, 0);
                List<Object> page = page(top, q).stream().map(c -> bean(c, NESTED)).collect(Collectors.toList());
                return Map.of("data", page);
            }
            case "/video/replies": {
                Comment c = comment(Integer.parseInt(q.get("id")));
                Map<String, Object> bean = bean(c, 0);
                bean.put("children", page(replies(c.video_id, c.id), q).stream().map(this::child).collect(Collectors.toList()));
                return bean;
            }
            case "/video/zan": {
                Comment c = comment(Integer.parseInt(q.get("id")));
                c.zan_num += c.is_zan == 2 ? 1 : -1;
                c.is_zan = c.is_zan == 2 ? 1 : 2;
                return info(video(c.video_id));
            }
            case "/video/comment": {
                Video v = video(Integer.parseInt(q.get("video_id")));
                Comment c = new Comment();
                c.id = data.comments.stream().mapToInt(o -> o.id).max().orElse(0) + 1;
                c.video_id = v.id;
                c.pid = q.get("pid") == null ? 0 : comment(Integer.parseInt(q.get("pid"))).id;
                c.avatar = data.user.get("avatar");
                c.nickname = data.user.get("nickname");
                c.content = q.get("content");
                c.created_at = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                c.is_zan = 2;
                data.comments.add(c);
                return info(v);
            }
            case "/video/playToken":
                return data.play_token;
            default:
                return null;
        }
    }

    private Video video(int id) {
        return data.videos.stream().filter(v -> v.id == id).findFirst().orElseThrow();
    }

    private Comment comment(int id) {
        return data.comments.stream().filter(c -> c.id == id).findFirst().orElseThrow();
    }

    /** The comments of a video with this pid (0: top-level), newest first. */
    private List<Comment> replies(int videoId, int pid) {
        return data.comments.stream().filter(c -> c.video_id == videoId && c.pid == pid)
                .sorted((a, b) -> b.id - a.id).collect(Collectors.toList());
    }

    private static List<Comment> page(List<Comment> all, Map<String, String> q) {
        int from = (Integer.parseInt(q.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
        return from < 0 || from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }

    private Map<String, Object> info(Video v) {
        return Map.of("comment_num", replies(v.id, 0).size(), "vid", v.vid, "name", v.name);
    }

    private Map<String, Object> child(Comment c) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", c.id);
        m.put("avatar", c.avatar);
        m.put("nickname", c.nickname);
        m.put("content", c.content);
        m.put("created_at", c.created_at);
        m.put("zan_num", c.zan_num);
        m.put("is_zan", c.is_zan);
        return m;
    }

    private Map<String, Object> bean(Comment c, int nested) {
        Map<String, Object> m = child(c);
        List<Comment> replies = replies(c.video_id, c.id);
        m.put("comment_num", replies.size());
        m.put("children", replies.stream().limit(nested).map(this::child).collect(Collectors.toList()));
        return m;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }
}
