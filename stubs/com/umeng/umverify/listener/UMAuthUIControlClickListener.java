// Stand-in for the one-key login SDK's listener of auth page clicks; the app only clears it.
package com.umeng.umverify.listener;

public interface UMAuthUIControlClickListener {
}
