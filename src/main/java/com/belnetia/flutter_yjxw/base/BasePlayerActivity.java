package com.belnetia.flutter_yjxw.base;

import android.app.Activity;
import android.os.Bundle;

import com.belnetia.flutter_yjxw.R;
import com.easefun.polyvsdk.video.PolyvVideoView;

/**
 * An Activity whose layout holds the player view (polyv_video_view) and plays one vid on it.
 */
public abstract class BasePlayerActivity extends Activity {
    protected PolyvVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResID());
        videoView = findViewById(R.id.polyv_video_view);
    }

    protected abstract int getLayoutResID();

    /**
     * Plays vid, from a local download only when mustFromLocal; the title names it on the screen.
     * This player shows no cover image.
     */
    public void play(String vid, boolean startNow, boolean mustFromLocal, String title, String cover) {
        setTitle(title);
        videoView.setVid(vid, 0, mustFromLocal);
        if (startNow) {
            videoView.start();
        }
    }
}
