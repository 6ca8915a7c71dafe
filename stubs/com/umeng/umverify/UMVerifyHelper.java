// Stand-in for the Umeng one-key login SDK's helper, with no carrier behind it. checkEnvAvailable
// answers 600024; getLoginToken shows an auth page of its own (a dialog holding the registered
// custom layout and a login button) and answers 600001; the login button gets a login token through
// the gateway's TokenMaskManager and answers 600000 with it (600011 when that fails); quitting the
// page before a token was given answers 700000.
package com.umeng.umverify;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobile.auth.gatewayauth.manager.TokenMaskManager;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class UMVerifyHelper {
    private static UMVerifyHelper instance;
    private final TokenMaskManager tokenMaskManager = new TokenMaskManager();
    private UMTokenResultListener listener;
    private String authSDKInfo;
    private UMAuthRegisterXmlConfig xmlConfig;
    private UMAuthUIConfig uiConfig;
    private Dialog page;
    private boolean tokenGiven;

    public static synchronized UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        if (instance == null) {
            instance = new UMVerifyHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthSDKInfo(String authSDKInfo) {
        this.authSDKInfo = authSDKInfo;
    }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped, so nothing hears clicks on this page, unlike the SDK, which passes
     * its auth page's click events to this listener.
     */
    public void setUIClickListener(UMAuthUIControlClickListener listener) {
    }

    /**
     * The type is ignored and the answer is always 600024, whatever the SIM or network, where the
     * SDK first checks the carrier environment.
     */
    public void checkEnvAvailable(int type) {
        answer(true, new UMTokenRet("600024", null));
    }

    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig config) {
        xmlConfig = config;
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfig = null;
    }

    public void removeAuthRegisterViewConfig() {
    }

    public void setAuthUIConfig(UMAuthUIConfig config) {
        uiConfig = config;
    }

    /**
     * The timeout is ignored here, while the SDK fails the request once that time passes.
     */
    public void getLoginToken(Context context, int timeout) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (xmlConfig != null) {
            View custom = LayoutInflater.from(context).inflate(xmlConfig.layoutId, root, false);
            root.addView(custom);
            xmlConfig.delegate.setRootView(custom);
            xmlConfig.delegate.onViewCreated(custom);
        }
        Button login = new Button(context);
        login.setText(uiConfig == null ? "" : uiConfig.logBtnText);
        login.setOnClickListener(v -> login());
        root.addView(login);
        tokenGiven = false;
        page = new Dialog(context);
        page.setContentView(root);
        page.show();
        answer(true, new UMTokenRet("600001", null));
    }

    private void login() {
        String token = tokenMaskManager.updateLoginToken(authSDKInfo);
        if (token == null) {
            close();
            answer(false, new UMTokenRet("600011", null));
        } else {
            tokenGiven = true;
            answer(true, new UMTokenRet("600000", token));
        }
    }

    public void quitLoginPage() {
        if (page != null) {
            close();
            if (!tokenGiven) {
                answer(false, new UMTokenRet("700000", null));
            }
        }
    }

    private void close() {
        page.dismiss();
        page = null;
    }

    private void answer(boolean success, UMTokenRet ret) {
        if (listener != null) {
            if (success) {
                listener.onTokenSuccess(ret.toJson());
            } else {
                listener.onTokenFailed(ret.toJson());
            }
        }
    }
}
