package com.belnetia.flutter_yjxw.net;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds a JSON request body from key-value pairs; a null value is left out.
 */
public class RequestBodyBuilder {
    public static class Builder {
        private final Map<String, String> params = new LinkedHashMap<>();

        public Builder params(String key, String value) {
            params.put(key, value);
            return this;
        }

        public RequestBody build() {
            return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params));
        }
    }
}
