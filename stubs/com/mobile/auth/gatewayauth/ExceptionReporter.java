// Stand-in for the login gateway's exception reporter: it logs what is reported.
package com.mobile.auth.gatewayauth;

import android.util.Log;

public class ExceptionReporter {
    public static void report(Throwable e) {
        Log.e("ExceptionReporter", "reported", e);
    }
}
