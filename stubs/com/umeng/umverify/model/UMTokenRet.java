// Stand-in for the one-key login SDK's answer: a result code and, on login, the token.
package com.umeng.umverify.model;

import com.google.gson.Gson;

public class UMTokenRet {
    private String code;
    private String token;

    public UMTokenRet(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public static UMTokenRet fromJson(String json) {
        return new Gson().fromJson(json, UMTokenRet.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
