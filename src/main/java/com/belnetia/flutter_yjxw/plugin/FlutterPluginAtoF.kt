package com.belnetia.flutter_yjxw.plugin

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * One shared instance, so every engine registered here feeds the same stored result.
 */
object FlutterPluginAtoF : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val A_TO_F_CHANNEL = "com.yjxw.to.native.send/plugin"
    private var pendingResult: MethodChannel.Result? = null

    /**
     * @param flutterEngine FlutterEngine
     */
    fun registerWith(flutterEngine: FlutterEngine) {
        // Registering again on the same messenger replaces any handler already set for this
        // channel name.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, A_TO_F_CHANNEL)
                .setMethodCallHandler(this)

    }

    /**
     * 向flutter端传递数据
     * @param data String
     */
    fun sendEventData(data: String) {
        // When no result is stored, the data is dropped silently. A result is answered once.
        pendingResult?.success(data)
        pendingResult = null
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, A_TO_F_CHANNEL).setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        MethodChannel(binding.binaryMessenger, A_TO_F_CHANNEL).setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Flutter's call waits here until sendEventData answers it.
        pendingResult = result
    }
}
