package com.belnetia.flutter_yjxw.net;

import com.belnetia.flutter_yjxw.entity.CommentEntity;
import com.belnetia.flutter_yjxw.entity.PolyvEntity;
import com.belnetia.flutter_yjxw.entity.VideoEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api {
    /** Toggles the like of a comment or a reply. */
    @POST("video/zan")
    Observable<VideoEntity> videoZan(@Query("id") String id);

    /** Posts a comment (video_id, content) or a reply (with pid). */
    @POST("video/comment")
    Observable<VideoEntity> sendMessage(@Body RequestBody body);

    @GET("video/info")
    Observable<VideoEntity> videInfo(@Query("id") String id);

    /** A page of a video's comments. */
    @GET("video/comments")
    Observable<CommentEntity> commentList(@Query("id") String id, @Query("page") int page);

    /** A comment with a page of its replies. */
    @GET("video/replies")
    Observable<CommentEntity.DataBean> commentInfo(@Query("id") String id, @Query("page") int page);

    @GET("video/playToken")
    Observable<PolyvEntity.DataBean> playToken();
}
