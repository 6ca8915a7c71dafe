// Stand-in for the Polyv player SDK's client: it keeps the configuration that the app applies.
package com.easefun.polyvsdk;

import android.content.Context;

public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    public volatile boolean initialized;
    public volatile String encrypted;
    public volatile String aeskey;
    public volatile String iv;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void initSetting(Context context) {
        initialized = true;
    }

    public void settingsWithConfigString(String encrypted, String aeskey, String iv) {
        this.encrypted = encrypted;
        this.aeskey = aeskey;
        this.iv = iv;
    }
}
