/*
 * Runs UMVerify one-tap login for a Flutter method call and answers through the stored
 * MethodChannel result. startLogin saves the result, then builds the SDK helper with a token
 * listener, sets the SDK info, creates the page config and starts an environment check. The
 * listener drives the rest. A supported environment configures the page and requests a token, a
 * successful token is sent to Flutter before the page closes, and a failure closes the page,
 * replies with an error and releases the page config. All state lives in static fields, so a new
 * call replaces the previous result and helper.
 */
package com.belnetia.flutter_yjxw.login;

import android.app.Activity;
import android.util.Log;

import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

import io.flutter.plugin.common.MethodChannel;

public class UMVerifyLogin {
    private static UMVerifyHelper mUmVerifyHelper;
    /**
     * Flutter allows a single reply per Result; replying again throws IllegalStateException.
     */
    private static MethodChannel.Result result;

    private static AuthPageConfig mUIConfig;

    public static void startLogin(Activity activity,MethodChannel.Result result) {
        UMVerifyLogin.result = result;
        initUMVerify(activity);
    }

    private static void initUMVerify(Activity mActivity) {
        //SDK一键登录初始化
        mUmVerifyHelper = UMVerifyHelper.getInstance(mActivity, new UMTokenResultListener() {
            //初始化、预取号、获取token接口回调
            @Override
            public void onTokenSuccess(String data) {
                try {
                    // A parse failure is caught below and only printed, so this callback then
                    // sends Flutter no reply.
                    UMTokenRet tokenRet = UMTokenRet.fromJson(data);
                    // Codes other than these three are ignored and leave the Flutter call
                    // unanswered.
                    switch (tokenRet.getCode()) {
                        case "600024":
                            //终端支持认证，拉起授权页获取token
                            Log.i("_tag", "终端支持认证" + data);
                            // The page is configured and a token requested only after the
                            // environment check reports support.
                            getLoginToken(mActivity, 5000);
                            break;
                        case "600001":
                            Log.i("_tag", "唤起授权页成功：" + data);
                            break;
                        case "600000":
                            //获取token成功
                            Log.i("_tag", "获取token成功");
                            oneKeyLogin(tokenRet.getToken(), mActivity);
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTokenFailed(String data) {
                Log.i("_tag", "获取token失败：" + data);
                // Every failure, including the user backing out, closes the page and answers
                // Flutter with an error that carries the SDK's data.
                mUmVerifyHelper.quitLoginPage();
                try {
                    UMTokenRet tokenRet = UMTokenRet.fromJson(data);
                    if ("700000".equals(tokenRet.getCode())) {
                        //点击返回取消登录
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The SDK's raw data becomes the error message, so the Dart side can read the code
                // itself.
                result.error("onekey_login_failed", data, null);
                mUIConfig.release();
            }

        });

        //设置SDK秘钥
        mUmVerifyHelper.setAuthSDKInfo("YOUR_AUTH_SDK_INFO");    //验证信息密钥

        //授权页UI配置
        mUIConfig = new LoginUIConfig(mActivity, mUmVerifyHelper);
        //环境检测，2为一键登录
        mUmVerifyHelper.checkEnvAvailable(2);
    }

    private static void getLoginToken(Activity activity, int timeout) {
        mUIConfig.configAuthPage();
        mUmVerifyHelper.getLoginToken(activity, timeout);
    }

    private static void oneKeyLogin(String token, Activity activity) {
        // Flutter gets the token before the page is closed.
        result.success(token);
        mUmVerifyHelper.quitLoginPage();
    }

}
