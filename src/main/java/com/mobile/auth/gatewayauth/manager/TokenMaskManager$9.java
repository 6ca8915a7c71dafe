/*
 * Logs the outcome of a login-token update made while updating the mask: success logs an info
 * line, failure logs an error line with the request error's text. Each callback casts its
 * argument, hands it to a handler, and sends any Throwable to ExceptionReporter.
 */
package com.mobile.auth.gatewayauth.manager;

import com.mobile.auth.gatewayauth.ExceptionReporter;
import com.mobile.auth.gatewayauth.manager.base.RequestError;

class TokenMaskManager$9 implements RequestCallback {
    final /* synthetic */ TokenMaskManager tokenMaskManager;

    TokenMaskManager$9(TokenMaskManager this$0) {
        this.tokenMaskManager = this$0;
    }

    @Override
    public void onSuccess(Object o) {
        try {
            // A non-String argument throws ClassCastException, which the catch reports instead of
            // passing to the caller.
            handleUpdateSuccess((String) o);
        } catch (Throwable e) {
            try {
                ExceptionReporter.report(e);
            } catch (Throwable e2) {
                // If reporting throws, the second error is reported once more; a throw from that
                // call escapes onSuccess.
                ExceptionReporter.report(e2);
            }
        }
    }

    public void handleUpdateSuccess(String data) {
        try {
            TokenMaskManager.access$13200(this.tokenMaskManager).info("Update LoginToken success when update mask!");
        } catch (Throwable e) {
            try {
                ExceptionReporter.report(e);
            } catch (Throwable e2) {
                ExceptionReporter.report(e2);
            }
        }
    }

    @Override
    public void onError(Object o) {
        try {
            // A non-RequestError argument fails the cast and is reported.
            handleUpdateFailure((RequestError) o);
        } catch (Throwable e) {
            try {
                ExceptionReporter.report(e);
            } catch (Throwable e2) {
                ExceptionReporter.report(e2);
            }
        }
    }

    public void handleUpdateFailure(RequestError requestError) {
        try {
            // A null requestError logs an empty detail string rather than calling toString on
            // null.
            TokenMaskManager.access$13200(this.tokenMaskManager).e("Update LoginToken failed when update mask!", requestError == null ? "" : requestError.toString());
        } catch (Throwable e) {
            try {
                ExceptionReporter.report(e);
            } catch (Throwable e2) {
                ExceptionReporter.report(e2);
            }
        }
    }
}
