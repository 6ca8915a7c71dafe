/*
 * Flutter host activity. When the engine is configured, it registers the generated plugins first.
 * It then registers a FlutterPluginFtoA instance built with this activity, and finally
 * FlutterPluginAtoF through its static registerWith.
 */
package com.belnetia.flutter_yjxw.ui

import com.belnetia.flutter_yjxw.plugin.FlutterPluginAtoF
import com.belnetia.flutter_yjxw.plugin.FlutterPluginFtoA
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugins.GeneratedPluginRegistrant

class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        GeneratedPluginRegistrant.registerWith(flutterEngine)
        FlutterPluginFtoA(this).registerWith(flutterEngine)
        FlutterPluginAtoF.registerWith(flutterEngine)
    }
}
