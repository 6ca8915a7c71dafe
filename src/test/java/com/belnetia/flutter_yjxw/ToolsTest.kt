/*
 * Tests Tools: version info from the installed package, the login token that Flutter stores, the
 * dialer intent, version comparison, and the MD5 and hex helpers.
 */
package com.belnetia.flutter_yjxw

import android.content.Context
import android.content.Intent
import com.belnetia.flutter_yjxw.Tools.compareVersions
import com.belnetia.flutter_yjxw.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ToolsTest {
    @Test
    fun readsTheInstalledVersionAndFlutterLoginToken() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("1.0.0", Tools.getVersionName())
        assertEquals(1, Tools.getVersionCode(app))
        // Nothing stored gives an empty token. Flutter's shared_preferences keeps keys in
        // FlutterSharedPreferences with a flutter. prefix, and commit writes before the read.
        assertEquals("", Tools.getToken())
        app.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE).edit()
            .putString("flutter.loginToken", "t-123").commit()
        assertEquals("t-123", Tools.getToken())
    }

    @Test
    fun callPhoneOpensTheDialer() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        Tools.callPhone(activity)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, intent.action)
        assertEquals("tel", intent.data!!.scheme)
    }

    @Test
    fun compareVersionsIsNumericPartByPart() {
        // True only when the first version is newer, comparing parts as numbers, so 1.10 beats
        // 1.9.
        assertFalse(compareVersions("1.2", "1.2"))
        assertTrue(compareVersions("1.10", "1.9"))
        assertFalse(compareVersions("1.9", "1.10"))
        // longer first
        assertTrue(compareVersions("2.1", "2"))
        // When the shared parts are equal, 1.2.3 beats 1.2 but 1.2.0 does not, and 1.1.5 loses at
        // its second part.
        assertTrue(compareVersions("1.2.3", "1.2"))
        assertFalse(compareVersions("1.2.0", "1.2"))
        assertFalse(compareVersions("1.1.5", "1.2"))
        // shorter first
        assertFalse(compareVersions("2", "2.1"))
        assertFalse(compareVersions("1.2", "1.2.0"))
        assertTrue(compareVersions("2", "1.9"))
        // empty, non-numeric
        assertFalse(compareVersions("", "1"))
        assertFalse(compareVersions("1", ""))
        // Empty input gives false, but a non-numeric part throws.
        assertThrows(NumberFormatException::class.java) { compareVersions("1.a", "1.0") }
    }

    @Test
    fun md5HelpersGiveKnownDigests() {
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Tools.getMD5("abc"))
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Tools.getCapsMD5("abc"))
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.MD5Util("abc"))
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Tools.MD5Util(""))
        // Two lowercase digits per byte, zero padded, with negative bytes read as unsigned: -1 is
        // ff, -128 is 80.
        assertEquals("000fff80", Tools.bytesToHex(byteArrayOf(0, 15, -1, -128)))
    }
}
