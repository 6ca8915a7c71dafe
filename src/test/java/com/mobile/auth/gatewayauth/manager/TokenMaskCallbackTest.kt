/*
 * Feeds the update callback each result shape. A String success logs success, and a RequestError
 * or null logs failure with the error text. A wrong type ends in a ClassCastException that is
 * reported.
 */
package com.mobile.auth.gatewayauth.manager

import com.mobile.auth.gatewayauth.manager.base.RequestError
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class TokenMaskCallbackTest {
    @Test
    fun logsTheUpdateOutcomeAndReportsWhatItCannotHandle() {
        val callback = `TokenMaskManager$9`(TokenMaskManager())
        callback.onSuccess("token")
        callback.onError(RequestError("600011", "no auth SDK info"))
        callback.onError(null)
        callback.onSuccess(42)
        callback.onError("not an error")
        assertEquals(
            listOf(
                "Update LoginToken success when update mask!",
                "Update LoginToken failed when update mask! RequestError{code=600011, msg=no auth SDK info}",
                "Update LoginToken failed when update mask! "
            ),
            ShadowLog.getLogsForTag("TokenMaskManager").map { it.msg })
        // The two wrong-typed calls each report a ClassCastException and add no TokenMaskManager
        // line.
        assertEquals(2, ShadowLog.getLogsForTag("ExceptionReporter").count { it.throwable is ClassCastException })
    }
}
