// Stand-in for the login gateway's request error.
package com.mobile.auth.gatewayauth.manager.base;

public class RequestError {
    private final String code;
    private final String msg;

    public RequestError(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "RequestError{code=" + code + ", msg=" + msg + "}";
    }
}
