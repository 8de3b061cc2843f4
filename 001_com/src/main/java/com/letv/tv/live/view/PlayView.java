package com.letv.tv.live.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * The video view of the play screen. The screen hands it the MediaPlayer once that is prepared.
 */
public class PlayView extends VideoView {

    private MediaPlayer mMediaPlayer;

    public PlayView(Context context) {
        super(context);
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }
}
