/*
 * Lifecycle contract for a login page: configure, resume, release.
 */
package com.belnetia.flutter_yjxw.login;

public interface AuthPageConfig {
    void configAuthPage();

    void onResume();

    void release();
}
