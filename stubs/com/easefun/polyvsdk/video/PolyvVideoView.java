// Stand-in for the Polyv player SDK's video view: no decoding or drawing; it takes the vid to play
// and tells whether it plays.
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PolyvVideoView extends FrameLayout {
    private String vid;
    private boolean playing;

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVid(String vid, int bitrate, boolean mustFromLocal) {
        this.vid = vid;
        playing = false;
    }

    public void start() {
        playing = vid != null;
    }

    public String getCurrentVid() {
        return vid;
    }

    public boolean isPlaying() {
        return playing;
    }
}
