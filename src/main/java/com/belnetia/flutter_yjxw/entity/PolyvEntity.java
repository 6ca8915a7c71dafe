package com.belnetia.flutter_yjxw.entity;

public class PolyvEntity {
    /**
     * The player SDK's configuration, as PolyvSDKClient.settingsWithConfigString takes it.
     */
    public static class DataBean {
        public String encrypted;
        public String aeskey;
        public String iv;
    }
}
