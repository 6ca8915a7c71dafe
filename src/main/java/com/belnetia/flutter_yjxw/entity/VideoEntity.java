/*
 * Gson target for the video endpoints' answers: reply count, player vid and name.
 */
package com.belnetia.flutter_yjxw.entity;

public class VideoEntity {
    public int comment_num;
    public String vid;
    public String name;
}
