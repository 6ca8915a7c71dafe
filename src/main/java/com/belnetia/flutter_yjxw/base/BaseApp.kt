/*
 * Holds the application instance for global access and starts the player and analytics SDKs on
 * request. onCreate stores the instance in mApp and sets up Glide. initPolyv depends on that
 * stored instance: it starts the player-token fetch and then initializes both SDKs at once,
 * without waiting for the token to arrive.
 */
package com.belnetia.flutter_yjxw.base

import android.app.Application
import android.content.Context
import com.easefun.polyvsdk.PolyvSDKClient
import com.belnetia.flutter_yjxw.entity.PolyvEntity
import com.belnetia.flutter_yjxw.net.ApiManager
import com.belnetia.flutter_yjxw.net.RxSubscribe
import com.belnetia.flutter_yjxw.utils.GlideUtils
import com.umeng.commonsdk.UMConfigure
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BaseApp :Application(){
    companion object{
        var mApp: Application? = null
        var isNotFirst:Boolean = false
        fun getApp(): Context {
            // Throws NullPointerException if called before onCreate has set mApp.
            return mApp!!
        }

        /**
         * 初始化SDK
         */
        fun initPolyv() {
            val instance = PolyvSDKClient.getInstance()
            // The token settings are applied only when the asynchronous callback runs, so
            // initSetting below does not wait for them.
            getConfigSdk()
            instance.initSetting(getApp())
            //初始化友盟SDK
            UMConfigure.init(getApp(), UMConfigure.DEVICE_TYPE_PHONE, "")
        }

        /**
         * Fetches the player token on an IO thread and applies it on the main thread.
         */
        private fun getConfigSdk() {
            ApiManager.getApi().playToken().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: RxSubscribe<PolyvEntity.DataBean?>() {
                    override fun onSuccess(dataBean: PolyvEntity.DataBean?) {
                        // A null data bean leaves the player settings untouched.
                        if (dataBean != null) {
                            PolyvSDKClient.getInstance().settingsWithConfigString(dataBean.encrypted, dataBean.aeskey, dataBean.iv)
                        }
                    }
                    // A failure lets the next call from Flutter run the init again.
                    override fun onFailed(code: Int, msg: String?) {
                        isNotFirst = false
                    }
                })
        }
    }

    override fun onCreate() {
        super.onCreate()
        mApp = this
        GlideUtils.initGlide(this)
    }
}
