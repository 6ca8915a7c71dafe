/*
 * Bare Activity that only runs the default creation step and sets no layout.
 */
package com.belnetia.flutter_yjxw.login;

import android.app.Activity;
import android.os.Bundle;

public class LoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
