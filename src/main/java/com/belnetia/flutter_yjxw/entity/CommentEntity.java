package com.belnetia.flutter_yjxw.entity;

import java.util.List;

/**
 * A page of a video's comments; DataBean is also the parent comment with a page of its replies.
 * is_zan 2 means not liked by the user, 1 liked.
 */
public class CommentEntity {
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String avatar;
        public String nickname;
        public String content;
        public String created_at;
        public int zan_num;
        public int is_zan;
        // The full reply count; children may hold only the first few.
        public int comment_num;
        public List<ChildrenBean> children;

        public static class ChildrenBean {
            public int id;
            public String avatar;
            public String nickname;
            public String content;
            public String created_at;
            public int zan_num;
            public int is_zan;
        }
    }
}
