/*
 * Tests the one-tap login flow started by Flutter's onekey_login call: the auth dialog and the
 * token answer after pressing login. It also tests the error answer and failure log after closing
 * the dialog, which must not block a later login.
 */
package com.belnetia.flutter_yjxw

import android.app.Dialog
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * The newest dialog must be showing and carry the switch-login label, which marks it as the
     * auth page.
     */
    private fun authPage(): Dialog = ShadowDialog.getLatestDialog().also {
        assertTrue(it.isShowing)
        assertEquals("切换登录方式", it.findViewById<android.widget.TextView>(R.id.tv_switch_login).text)
    }

    private fun Dialog.pressLogin() {
        val found = ArrayList<View>()
        window!!.decorView.findViewsWithText(found, "本机号码一键登录", View.FIND_VIEWS_WITH_TEXT)
        // single() fails unless exactly one view carries the login text.
        found.single().performClick()
    }

    /**
     * Counts token-failure lines logged under _tag.
     */
    private fun failures() = ShadowLog.getLogsForTag("_tag").count { it.msg.startsWith("获取token失败") }

    @Test
    fun loginGivesFlutterAFreshToken() {
        val main = startApp()
        val first = main.callFlutter(RECEIVE, "onekey_login")
        val page = authPage()
        assertNull(first.answer)
        page.pressLogin()
        // The answer is success with 32 lowercase hex digits, given only after the press.
        assertTrue(first.answer!!.matches(Regex("success: [0-9a-f]{32}")))
        assertFalse(page.isShowing)
        assertTrue(ShadowLog.getLogsForTag("TokenMaskManager").any { it.msg == "Update LoginToken success when update mask!" })

        val second = main.callFlutter(RECEIVE, "onekey_login")
        authPage().pressLogin()
        // Each login gives a new token and logs no failure.
        assertNotEquals(first.answer, second.answer)
        assertEquals(0, failures())
    }

    @Test
    fun closingThePageFirstAnswersAFailureAndALaterLoginStillWorks() {
        val main = startApp()
        for ((n, button) in listOf(R.id.btn_back, R.id.tv_switch_login).withIndex()) {
            val call = main.callFlutter(RECEIVE, "onekey_login")
            val page = authPage()
            page.findViewById<View>(button).performClick()
            assertFalse(page.isShowing)
            // Back and switch both close the page and answer the same error; the failure count
            // grows by one each time.
            assertEquals("error: onekey_login_failed {\"code\":\"700000\"}", call.answer)
            assertEquals(n + 1, failures())
        }
        val call = main.callFlutter(RECEIVE, "onekey_login")
        authPage().pressLogin()
        assertTrue(call.answer!!.startsWith("success: "))
    }
}
