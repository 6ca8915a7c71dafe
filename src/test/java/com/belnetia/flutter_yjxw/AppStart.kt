/*
 * Runs one Flutter-side call against the whole app under Robolectric and prints the result. The
 * call comes from -Dcall, is sent on RECEIVE, and the main looper is settled after each step. If
 * the call starts a screen, that screen is built from its intent and its visible views are dumped.
 * If an auth dialog is still showing, it is dumped and its id-less button is pressed.
 */
package com.belnetia.flutter_yjxw

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.easefun.polyvsdk.video.PolyvVideoView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The README's start command, not part of the test suite: starts the API server stand-in and the
 * app (BaseApp, MainActivity), makes the Flutter side's call given in -Dcall ("method key=value
 * ..."), and prints what the opened screen or auth page shows and what Flutter got back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class AppStart {
    @Test
    fun start() {
        println("API server stand-in at " + server.url())
        val words = System.getProperty("call", "video_play video_id=1").trim().split(Regex("\\s+"))
        // Each word splits at its first '=', so video_id=1 gives video_id to "1". Values stay
        // strings, a word without '=' maps to itself, and a repeated key keeps its last value.
        val args = words.drop(1).associate { it.substringBefore('=') to it.substringAfter('=') as Any }
        val main = startApp()
        println("Flutter calls ${words[0]} $args")
        val call = main.callFlutter(RECEIVE, words[0], args)
        settle()
        // Robolectric only records the start, so the screen is built here from the same intent to
        // keep its extras.
        shadowOf(main).nextStartedActivity?.let {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(it.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(type, it).setup().get()
            settle()
            println("== ${type.simpleName}, title: ${screen.title}")
            show(screen.window.decorView, "")
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let {
            println("== auth page")
            val root = it.window!!.decorView
            show(root, "")
            println("(the login button is pressed)")
            findButton(root)?.performClick()
            settle()
        }
        println("Flutter's call answered: ${call.answer ?: "not yet"}")
    }

    /**
     * Fifty rounds of idling the main looper and sleeping 30 ms give background replies about 1.5
     * s to post their results.
     */
    private fun settle() = repeat(50) {
        shadowOf(android.os.Looper.getMainLooper()).idle()
        Thread.sleep(30)
    }

    private fun show(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val name = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        when (view) {
            is PolyvVideoView -> println("$indent$name: plays ${view.currentVid}, playing=${view.isPlaying}")
            is TextView -> if (view.text.isNotEmpty() || view.hint != null) println("$indent$name: ${view.text}")
            is ViewGroup -> {
                // A group whose parent is a RecyclerView is a list row: it is marked, and its
                // children are indented two spaces.
                val rowish = view.parent is androidx.recyclerview.widget.RecyclerView
                if (rowish) println("$indent- row")
                for (i in 0 until view.childCount) show(view.getChildAt(i), if (rowish) "$indent  " else indent)
            }
        }
    }

    private fun findButton(view: View): View? = when {
        view is android.widget.Button && view.id <= 0 -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it)) }
        else -> null
    }
}
