// Stand-in for the one-key login SDK's auth page settings. The stand-in's page uses the login
// button's text; it takes the other settings and leaves them unused.
package com.umeng.umverify.view;

public class UMAuthUIConfig {
    public final String logBtnText;

    private UMAuthUIConfig(String logBtnText) {
        this.logBtnText = logBtnText;
    }

    public static class Builder {
        private String logBtnText = "";

        public Builder setLogBtnText(String text) {
            logBtnText = text;
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(logBtnText);
        }

        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int base, int privacy) { return this; }
        public Builder setPrivacyBefore(String text) { return this; }
        public Builder setPrivacyEnd(String text) { return this; }
        /**
         * The checked state is dropped, and the page here has no privacy checkbox, so login is
         * never held back, whereas the SDK's page with the box unchecked does not log in until it
         * is ticked.
         */
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setPrivacyMargin(int margin) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setWebSupportedJavascript(boolean supported) { return this; }
        public Builder setWebNavReturnImgPath(String path) { return this; }
        public Builder setWebNavTextColor(int color) { return this; }
        public Builder setCheckBoxWidth(int width) { return this; }
        public Builder setCheckBoxHeight(int height) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setLogoHidden(boolean hidden) { return this; }
        public Builder setSloganHidden(boolean hidden) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setAuthPageActIn(String in, String out) { return this; }
        public Builder setAuthPageActOut(String in, String out) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumberSize(int size) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnWidth(int width) { return this; }
        public Builder setLogBtnHeight(int height) { return this; }
        public Builder setLogBtnMarginLeftAndRight(int margin) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
    }
}
