// Stand-in for the one-key login SDK's result listener; each answer is a UMTokenRet as JSON.
package com.umeng.umverify.listener;

public interface UMTokenResultListener {
    void onTokenSuccess(String data);

    void onTokenFailed(String data);
}
