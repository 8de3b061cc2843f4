/*
 * Wraps the base player so that info events for buffering start, end and percent, and for the
 * first decoded frame, are forwarded to their listeners. The base class always receives the
 * internal info listener. getSpeedForBuffer closes out buffering once the buffered percentage
 * reaches 100. Below 100, it starts a queued background task that sends a progress message (what
 * 101) carrying the buffered position to mHandler. A second task computes the same message from
 * the speed listener's return value, which it stores in curPreDownloadProgress.
 */
package com.letv.tv.player.core.mediaplayer;

import android.os.Message;

import com.letv.core.utils.ThreadUtils;
import com.letv.tv.player.core.Interface.OnFirstFrameDecodedListener;

public class MediaPlayerS50 extends BaseMediaPlay implements BaseMediaPlayerInteface {

    // 定义消息类型
    public static final int MEDIA_INFO_BUFFERING_START = 701;	      //video load
    public static final int MEDIA_INFO_BUFFERING_END = 702;           //video load ok
    public static final int MEDIA_INFO_BUFFERING_PERCENT = 704;       //video load percent


    private static final int MEDIA_INFO_VIDEO_FIRST_FREME_DECODED = 1000;

    private OnFirstFrameDecodedListener mOnFirstFrameDecodedListener = null;

    public void setOnFirstFrameDecodedListener(OnFirstFrameDecodedListener listener){
        mOnFirstFrameDecodedListener = listener;
    }


    android.media.MediaPlayer.OnInfoListener mOnInfoListener = new android.media.MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            // The start and end cases toggle isbuffering only when a buffer listener is set. The
            // percent case passes extra through unchanged.
            switch (what) {
                case MEDIA_INFO_BUFFERING_START:
                    if(onBufferchangelistener != null){
                        isbuffering = true;
                        if(getOnUpdatetime() != null){
                            getOnUpdatetime().updatetime();
                        }
                        onBufferchangelistener.onNeedBuffer();
                    }
                    break;
                case MEDIA_INFO_BUFFERING_END:
                    if(onBufferchangelistener != null){
                        isbuffering = false;
                        onBufferchangelistener.onBufferOver();
                    }
                    break;
                case MEDIA_INFO_BUFFERING_PERCENT:
                    if(onBufferchangelistener != null){
                        onBufferchangelistener.onBufferUpdating(extra);
                    }
                    break;
                case MEDIA_INFO_VIDEO_FIRST_FREME_DECODED:
                	if(mOnFirstFrameDecodedListener != null){
                		mOnFirstFrameDecodedListener.onFirstFrameDecoded();
                	}
                	 break;
            }

            return false;
        }

    };


    @Override
    public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener listener) {
        // The argument is ignored, so only mOnInfoListener ever receives info events.
        super.setOnInfoListener(mOnInfoListener);

    }


    /**
     * Holds the latest value returned by the speed listener's onGetCurrentSpeed, read as a
     * percentage by the download task.
     */
    int curPreDownloadProgress = 0;

    public static final int predownloadprogressstate = 0;


    @Override
    public int getBuffered() throws Exception {
        return 0;
    }


    @Override
    public void getSpeedForBuffer(int canplaysecond, boolean islive) {
        // Both branches call handlerHeadOrTail. At 100 this happens after the end-of-buffering
        // notice is queued; below 100 it happens before the update thread is started.
        if (getmCurrentBufferPercentage() == 100) {
            // Pending messages with what 1000 on mHandler are dropped once buffering is complete.
            mHandler.removeMessages(1000);
            // isbuffering is cleared before posting, so repeated calls at 100 percent post
            // onBufferOver only once.
            if (getOnBufferchangelistener() != null && isbuffering) {
                isbuffering = false;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is checked again when the runnable runs, because it may
                        // have changed between the post and the run.
                        if (getOnBufferchangelistener() != null) {
                            log.d("xjtest:getSpeedForBuffer,onBufferOver");
                            getOnBufferchangelistener().onBufferOver();
                        }
                    }
                });
            }
            super.handlerHeadOrTail();
        } else {
            super.handlerHeadOrTail();
            runThreadForClearQueueforS50ForUpdateListener();
        }
    }

    @Override
    public void getSpeedForBuffer(int canplaysecond, int mustplaytime, boolean islive) {

    }

    /**
     * Runs on a thread that clears its queue. The buffered position is percentage times duration
     * over 100, so 40 percent of 300000 gives 120000. Multiplying before dividing keeps precision
     * in integer math.
     */
    private void runThreadForClearQueueforS50ForUpdateListener() {
        ThreadUtils.startRunInThreadForClearQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    Message msg = mHandler.obtainMessage();
                    msg.obj = getmCurrentBufferPercentage() * getDuration()
                            / 100;
                    // download progress update message
                    msg.what = 101;
                    mHandler.sendMessage(msg);
                    // The speed callback fires only while buffering, and after the progress
                    // message has been sent.
                    if (isbuffering && getOnGetCurrentSpeedListener() != null) {
                        getOnGetCurrentSpeedListener().onGetCurrentSpeed();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same message shape as the update task, but the percentage comes from the speed listener's
     * return value. If no listener is set, the previous curPreDownloadProgress is reused.
     */
    private void runThreadForClearQueueforS50ForDownLoad() {
        ThreadUtils.startRunInThreadForClearQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getOnGetCurrentSpeedListener() != null) {
                        curPreDownloadProgress = getOnGetCurrentSpeedListener()
                                .onGetCurrentSpeed();
                    }
                    final Message msg = mHandler.obtainMessage();
                    msg.obj = curPreDownloadProgress * getDuration()
                            / 100;
                    // download progress update message
                    msg.what = 101;
                    mHandler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
