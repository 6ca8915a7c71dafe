package com.belnetia.flutter_yjxw

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import apiserver.ApiServer
import com.belnetia.flutter_yjxw.ui.MainActivity
import io.flutter.plugin.common.DartSide
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

const val RECEIVE = "com.yjxw.to.native.receive/plugin"
const val SEND = "com.yjxw.to.native.send/plugin"

/** The API server stand-in, started once and pointed at by the app's api.base.url setting. */
val server: ApiServer by lazy {
    ApiServer("stubs/apiserver/seed.json").also { System.setProperty("api.base.url", it.url()) }
}

/** Runs the main looper until the condition holds, as the app's posted results arrive. */
fun waitFor(what: String, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

/** Starts the app as Android does: BaseApp, then MainActivity. */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

/** The Flutter side's call of a method on one of the app's channels. */
fun MainActivity.callFlutter(channel: String, method: String, args: Map<String, Any>? = null): DartSide =
    DartSide.invokeMethod(flutterEngine, channel, method, args)

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

/** Whether the row's like icon shows the liked state. */
fun View.liked() = shadowOf(findViewById<ImageView>(R.id.iv_start).drawable).createdFromResId == R.mipmap.ic_started_icon

/** Runs block with the app's IO work held until the scheduler it gets is triggered. */
fun heldIo(block: (TestScheduler) -> Unit) {
    val io = TestScheduler()
    RxJavaPlugins.setIoSchedulerHandler { io }
    try {
        block(io)
    } finally {
        RxJavaPlugins.reset()
    }
}

/** Does the held IO work, then runs what it posted to the main looper. */
fun TestScheduler.runHeld() {
    triggerActions()
    shadowOf(Looper.getMainLooper()).idle()
}
