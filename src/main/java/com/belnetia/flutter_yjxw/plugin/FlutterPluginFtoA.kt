/*
 * Turns method calls that Flutter sends on a named channel into Android actions, run through the
 * activity given at construction. registerWith must run first: it builds the channel and makes
 * this object its handler. Each call first runs a one-time setup, then opens the video screen,
 * passes the result to the login flow, or answers notImplemented.
 */
package com.belnetia.flutter_yjxw.plugin

import android.app.Activity
import android.content.Intent
import com.belnetia.flutter_yjxw.base.BaseApp
import com.belnetia.flutter_yjxw.login.UMVerifyLogin
import com.belnetia.flutter_yjxw.ui.CourseVideoActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class FlutterPluginFtoA(activity: Activity) : MethodChannel.MethodCallHandler {
    var handlerActivity: Activity
    private val F_TO_A_CHANNEL = "com.yjxw.to.native.receive/plugin"
    lateinit var channel: MethodChannel
    lateinit var result: MethodChannel.Result


    init {
        handlerActivity = activity
    }

    fun registerWith(flutterEngine: FlutterEngine) {
        channel = MethodChannel(flutterEngine.dartExecutor.binaryMessenger, F_TO_A_CHANNEL)
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // The flag is read and set in the same call, so initPolyv runs at most once while
        // isNotFirst stays true.
        if (!BaseApp.isNotFirst) {
            BaseApp.initPolyv()
            BaseApp.isNotFirst = true
        }
        when (call.method) {
            "video_play" -> {
                // A missing video_id yields null, and the screen is still started.
                val videoId: String? = call.argument("video_id")
                val intent = Intent()
                intent.setClass(handlerActivity, CourseVideoActivity::class.java)
                intent.putExtra("video_id", videoId)
                handlerActivity.startActivity(intent)
                // Flutter's call is answered once the screen is started, not when playback ends.
                result.success(null)
            }
            "onekey_login" -> {
                // The login flow gets the result and answers Flutter.
                UMVerifyLogin.startLogin(handlerActivity, result)
            }
            else -> result.notImplemented()
        }
    }

    companion object
}
