/*
 * Wraps the base player so that buffering-start and buffering-end info events reach the buffer
 * change listener, but only while bufferSelect is on. The base class receives this class's own
 * info listener whatever listener is passed in. The buffer queries return 0 or do nothing.
 */
package com.letv.tv.player.core.mediaplayer;

public class MediaPlayer extends BaseMediaPlay implements BaseMediaPlayerInteface {

    android.media.MediaPlayer.OnInfoListener mOnInfoListener = new android.media.MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            // When bufferSelect is false, every info event is ignored. The codes come from
            // MediaPlayerS50's constants.
            if(bufferSelect){
                switch (what) {
                    case MediaPlayerS50.MEDIA_INFO_BUFFERING_START:
                        if(onBufferchangelistener != null){
                            // isbuffering changes only while a buffer listener is set.
                            isbuffering = true;
                            if(getOnUpdatetime() != null){
                                getOnUpdatetime().updatetime();
                            }
                            onBufferchangelistener.onNeedBuffer();
                        }
                        break;
                    case MediaPlayerS50.MEDIA_INFO_BUFFERING_END:
                        if(onBufferchangelistener != null){
                            isbuffering = false;
                            onBufferchangelistener.onBufferOver();
                        }
                        break;
                }
            }

            // Returning false reports the event as not handled.
            return false;
        }

    };


    @Override
    public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener listener) {
        // The caller's listener is discarded, and the internal one is always installed instead.
        super.setOnInfoListener(mOnInfoListener);

    }

    @Override
    public int getBuffered() throws Exception {
        return 0;
    }


    @Override
    public void getSpeedForBuffer(int canplaysecond, boolean islive) {
    }

    @Override
    public void getSpeedForBuffer(int canplaysecond, int mustplaytime,  boolean islive) {

    }

}
