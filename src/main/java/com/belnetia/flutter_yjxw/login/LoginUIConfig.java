/*
 * Builds the one-tap login page on the UMVerify helper it is given and tears that setup down
 * again. configAuthPage first removes earlier custom layout and view registrations. It then
 * registers a custom layout whose back and switch-login buttons both close the page. Finally it
 * installs the page styling, privacy-agreement text and login button settings. release clears the
 * helper's listeners and custom registrations. UMVerifyLogin calls configAuthPage before
 * requesting a token and release after a failure.
 */
package com.belnetia.flutter_yjxw.login;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;

import com.belnetia.flutter_yjxw.R;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

public class LoginUIConfig implements AuthPageConfig {

    /**
     * Used only to read colors from resources; the page itself is shown and styled by the helper.
     */
    public Activity mActivity;
    public UMVerifyHelper mAuthHelper;

    /**
     * Keeps both references as given. UMVerifyLogin builds a new config for each login it starts.
     */
    public LoginUIConfig(Activity activity, UMVerifyHelper mAuthHelper) {
        mActivity = activity;
        this.mAuthHelper = mAuthHelper;
    }

    @Override
    public void configAuthPage() {
        // Removing both kinds of registration first means each call starts with no custom layout
        // or views, so a repeated call does not add a second layout.
        mAuthHelper.removeAuthRegisterXmlConfig();//等授权页面的授权框设置
        mAuthHelper.removeAuthRegisterViewConfig();//控件设置
        // Android 8.0 上跟随下层页面方向，其余版本传感器竖屏
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        //自定义控件配置
        mAuthHelper.addAuthRegisterXmlConfig(new UMAuthRegisterXmlConfig.Builder()
                //layout 自定义控件布局的layout
                //delegate 放置弹窗控件的回调,在onViewCreated中去findViewById();
                .setLayout(R.layout.layout_login_ui_config, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Both buttons only close the page through the helper and start no other
                        // login path.
                        findViewById(R.id.btn_back).setOnClickListener(view1 -> mAuthHelper.quitLoginPage());
                        findViewById(R.id.tv_switch_login).setOnClickListener(view1 -> mAuthHelper.quitLoginPage());

                    }
                })
                .build());
        //授权框设置
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                /*页面UI配置*/
                .setAppPrivacyOne("《用户协议》", "https://www.app-host.example/h5agree/yjxw-v2-useragree.html")
                .setAppPrivacyTwo("《隐私政策》", "https://www.app-host.example/h5agree/yjxw-v2-privacy.html")
                .setAppPrivacyColor(mActivity.getResources().getColor(R.color.color_9), mActivity.getResources().getColor(R.color.color_theme))
                .setPrivacyBefore("我已阅读并同意")
                .setPrivacyEnd("并使用本机号码登录")
                .setPrivacyState(false) //设置隐私条款复选框是否默认勾选。
                .setPrivacyTextSize(10) //协议字体大小
                .setPrivacyMargin(15)//协议栏左右边距
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setWebSupportedJavascript(true)
                .setWebNavReturnImgPath("item_back_black") //web页面的导航栏返回按钮图片。
                .setWebNavTextColor(mActivity.getResources().getColor(R.color.black)) //web页面的导航栏字体颜色。

                .setCheckBoxWidth(14)
                .setCheckBoxHeight(14)
                .setCheckedImgPath("select_login_checked_bg")

                .setNavHidden(true) // 隐藏导航栏
                .setLogoHidden(true)
                .setSloganHidden(true) // 隐藏标语
                .setSwitchAccHidden(true)

                .setLightColor(true) // 深色文字设置
                .setAuthPageActIn("in_activity", "out_activity")//设置授权页面activity进入动画
                .setAuthPageActOut("in_activity", "out_activity") //设置授权页面activity退出动画
                .setScreenOrientation(orientation)//设置授权页面横竖屏适配
                //设置号码栏属性
                .setNumberColor(mActivity.getResources().getColor(R.color.black))
                .setNumberSize(28)
                .setNumFieldOffsetY(160)//号码栏Y轴偏移

                .setLogBtnText("本机号码一键登录")//登录按钮文字
                .setLogBtnTextSize(16)//登录按钮文字大小
                .setLogBtnWidth(-1)
                .setLogBtnHeight(44)
                .setLogBtnMarginLeftAndRight(15)//登录按钮左右边距
                .setLogBtnOffsetY(230)//登录按钮Y轴偏移
                .setLogBtnBackgroundPath("shape_bg_22dp_theme")//登录按钮背景shape
                .create());

    }


    @Override
    public void onResume() {
    }

    /**
     * Passing null detaches the auth and UI-click listeners from the helper. Removing the view and
     * layout registrations undoes what configAuthPage added.
     */
    @Override
    public void release() {
        mAuthHelper.setAuthListener(null);
        mAuthHelper.setUIClickListener(null);
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removeAuthRegisterXmlConfig();
    }

}
