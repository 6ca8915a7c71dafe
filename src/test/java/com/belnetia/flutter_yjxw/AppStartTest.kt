/*
 * Checks that starting the app keeps BaseApp as the application and wires both method channels. It
 * also checks that the SEND handler answers one pending listen call, that plugin binding adds and
 * removes that handler, and that LoginActivity opens.
 */
package com.belnetia.flutter_yjxw

import org.robolectric.RuntimeEnvironment
import com.belnetia.flutter_yjxw.base.BaseApp
import com.belnetia.flutter_yjxw.login.LoginActivity
import com.belnetia.flutter_yjxw.plugin.FlutterPluginAtoF
import com.belnetia.flutter_yjxw.plugin.FlutterPluginFtoA
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BinaryMessenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startKeepsTheAppAndRegistersBothChannels() {
        val activity = startApp()
        assertSame(RuntimeEnvironment.getApplication(), BaseApp.getApp())
        val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        // RECEIVE gets a FlutterPluginFtoA instance, while SEND gets the FlutterPluginAtoF object
        // itself.
        assertTrue(messenger.getHandler(RECEIVE) is FlutterPluginFtoA)
        assertSame(FlutterPluginAtoF, messenger.getHandler(SEND))
    }

    @Test
    fun sendChannelAnswersAPendingCallAndDropsDataWithNone() {
        val activity = startApp()
        // Data sent with no call pending is dropped, not kept for the next listen, so the call
        // below stays unanswered.
        FlutterPluginAtoF.sendEventData("dropped")
        val call = activity.callFlutter(SEND, "listen")
        assertNull(call.answer)
        FlutterPluginAtoF.sendEventData("progress 50")
        assertEquals("success: progress 50", call.answer)
        // A call is answered once; later data finds none pending, and the first answer stands.
        FlutterPluginAtoF.sendEventData("again")
        assertEquals("success: progress 50", call.answer)
    }

    @Test
    fun pluginBindingAttachesAndDetachesTheSendChannel() {
        // A fresh BinaryMessenger, so only onAttachedToEngine can put the handler there.
        val binding = FlutterPlugin.FlutterPluginBinding(BinaryMessenger())
        FlutterPluginAtoF.onAttachedToEngine(binding)
        assertSame(FlutterPluginAtoF, binding.binaryMessenger.getHandler(SEND))
        FlutterPluginAtoF.onDetachedFromEngine(binding)
        assertNull(binding.binaryMessenger.getHandler(SEND))
    }

    @Test
    fun loginActivityOpens() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(!activity.isFinishing)
    }
}
