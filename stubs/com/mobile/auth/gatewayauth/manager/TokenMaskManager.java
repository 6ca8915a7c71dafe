// Stand-in for the login gateway's token manager, with no carrier behind it: a LoginToken update
// makes a new random token, or fails with a RequestError when no auth SDK info is set, and hands
// the outcome to TokenMaskManager$9. It holds no anonymous class, so that name stays free.
package com.mobile.auth.gatewayauth.manager;

import android.util.Log;

import com.mobile.auth.gatewayauth.manager.base.RequestError;

import java.util.UUID;

public class TokenMaskManager {
    private final Logger logger = new Logger();

    static Logger access$13200(TokenMaskManager manager) {
        return manager.logger;
    }

    /** Returns the new login token, or null when the update failed. */
    public String updateLoginToken(String authSDKInfo) {
        RequestCallback callback = new TokenMaskManager$9(this);
        if (authSDKInfo == null || authSDKInfo.isEmpty()) {
            callback.onError(new RequestError("600011", "no auth SDK info"));
            return null;
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        callback.onSuccess(token);
        return token;
    }

    public static class Logger {
        public void info(String msg) {
            Log.i("TokenMaskManager", msg);
        }

        public void e(String... msgs) {
            Log.e("TokenMaskManager", String.join(" ", msgs));
        }
    }
}
