// Stand-in for the login gateway's request callback.
package com.mobile.auth.gatewayauth.manager;

public interface RequestCallback {
    void onSuccess(Object o);

    void onError(Object o);
}
