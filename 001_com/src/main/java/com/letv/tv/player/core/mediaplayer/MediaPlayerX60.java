/*
 * Tracks how much media the player has buffered and turns it into buffering progress, start and
 * end callbacks. getSpeedForBuffer picks a path: at 100 percent buffered it closes any open
 * buffering phase; otherwise a queued background task reads getBuffered, reports buffer plus
 * current position, and either compares buffered seconds with a target (calculateBufferTime,
 * handlerBufferTimeToPause, handlerBufferTimeToMiddle) or, when nothing is buffered, shows a
 * slowly rising progress. The inherited isbuffering flag, mRandomNum and the shared
 * updateBufferRunnable carry state between calls, and most listener calls are posted to mHandler.
 * When bufferSelect is set, player info codes 701, 702 and 704 drive the buffering events instead.
 */
package com.letv.tv.player.core.mediaplayer;

import android.os.Parcel;

import com.letv.core.utils.DevicesUtils;
import com.letv.core.utils.ThreadUtils;
import com.letv.tv.player.core.Interface.UpdateTimeListener;
import com.letv.tv.player.core.util.PlayUtils;

import java.util.Random;

public class MediaPlayerX60 extends BaseMediaPlay implements BaseMediaPlayerInteface {
    /**
     * Progress shown while getBuffered keeps returning 0 or less; reset to 0 once a positive
     * buffer is read and capped at 99, so this path never reports completion.
     */
    private int mRandomNum = 0;
    private static final String IMEDIA_PLAYER = "android.media.IMediaPlayer";
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    public static final int MEDIA_INFO_BUFFERING_PERCENT = 704;


    /**
     * Parameter key passed to setParameter in live play, with the required playable time in
     * milliseconds.
     */
    protected final int CANPLAY_TIME = 9502;

    @Override
    public int getBuffered() throws Exception {
        // Int request code written after the interface token.
        int five_thousand = 100;
        Parcel request = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        int i = 0;
        try {
            request.writeInterfaceToken(IMEDIA_PLAYER);
            request.writeInt(five_thousand);
            // invoke is inherited; the reply's first int is the raw value that is scaled below.
            invoke(request, reply);
            i = reply.readInt();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure is rethrown as a plain Exception without its cause; the background tasks
            // that call this catch and print it.
            throw new Exception("缓冲获取");
        } finally {
            // Both parcels are recycled whether the invoke succeeded or threw.
            request.recycle();
            reply.recycle();
        }
        // Unsigned shift by 7 divides by 128 with zero fill, e.g. a reply of 25600 gives 200; a
        // negative reply becomes a large positive value.
        return i >>> 7;
    }


    @Override
    public void getSpeedForBuffer(int canplaysecond, boolean isliveplay) {
        // Under the box buffer policy, no threshold logic runs; only progress and speed are
        // reported.
        if (DevicesUtils.isBufferPolicyForBox())
            runThreadForClearQueue();// 执行操作
        else
            getSpeedForBuffer(canplaysecond, 1, isliveplay);
    }

    // 最要控制9502
    @Override
    public void getSpeedForBuffer(int canplaysecond, int mustplaytime, boolean isliveplay) {
        // Fully buffered: drop pending message 1000 and, if a buffering phase is open, close it
        // with one posted onBufferOver.
        if (getmCurrentBufferPercentage() == 100) {// 注意
            mHandler.removeMessages(1000);
            if (isbuffering) {
                isbuffering = false;
                if (onBufferchangelistener != null) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onBufferchangelistener.onBufferOver();
                        }
                    });
                }
            }
            handlerHeadOrTail();
        } else {
            handlerHeadOrTail();
            // A non-positive target falls back to 5 seconds.
            if (canplaysecond <= 0)
                canplaysecond = 5;
            // Without bufferSelect the worker computes buffering state itself; with it,
            // mOnInfoListener handles state, and live play only pushes the target, e.g. 5 seconds
            // becomes 5000.
            if (!bufferSelect)
                runThreadForClearQueue(canplaysecond, isliveplay);// 执行操作
            else {
                if (isliveplay)
                    setParameter(CANPLAY_TIME, canplaysecond * 1000);
                runThreadForClearQueue();
            }
        }
    }

    /**
     * Runs on the ThreadUtils queue and only reports progress and speed; exceptions from
     * getBuffered are printed and dropped.
     */
    private void runThreadForClearQueue() {
        ThreadUtils.startRunInThreadForClearQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    int buffer = getBuffered();
                    if (getOnSetMediaProgressListener() != null)
                        getOnSetMediaProgressListener().onHandlerMediaProgress(
                                buffer + getCurrentPosition());
                    if (getOnGetCurrentSpeedListener() != null)
                        getOnGetCurrentSpeedListener().onGetCurrentSpeed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void runThreadForClearQueue(int canplaytime, boolean isliveplay) {
        runThreadForClearQueue(canplaytime, 1, isliveplay);
    }

    private void runThreadForClearQueue(final int canplaytime, final int mustplaytime, final boolean isliveplay) {
        ThreadUtils.startRunInThreadForClearQueue(new Runnable() {
            @Override
            public void run() {
                try {
                    int buffer = getBuffered();
                    log.d("MediaPlayerX60:runThreadForClearQueue=buffer=" + buffer);
                    if (getOnSetMediaProgressListener() != null)
                        getOnSetMediaProgressListener().onHandlerMediaProgress(
                                buffer + getCurrentPosition());
                    if (buffer > 0) {
                        mRandomNum = 0;
                        // Integer division gives buffered seconds, e.g. 300000 / 100000 = 3, which
                        // is below a target of 5, so speed is requested and the live target rises
                        // to 15; a stream rate of 0 throws ArithmeticException, caught below.
                        if (buffer / getStreamrate() < canplaytime) {
                            if (getOnGetCurrentSpeedListener() != null)
                                getOnGetCurrentSpeedListener().onGetCurrentSpeed();
                            if (isliveplay)
                                CAN_PLAY_MIN_TIME_LIVE = 15;
                        }
                        // Live play measures against CAN_PLAY_MIN_TIME_LIVE, on demand play
                        // against the caller's target.
                        calculateBufferTime(buffer, getStreamrate(), isliveplay ?
                                CAN_PLAY_MIN_TIME_LIVE : canplaytime, mustplaytime, getmCurrentBufferPercentage(),
                                getOnUpdatetime(), isliveplay);
                    } else {
                        // Without network, the no-network listener fires only while nettoastcount
                        // is 0 and the media is not fully buffered; the increment stops repeats.
                        if (!PlayUtils.isconnectnet &&
                                nettoastcount == 0 && MediaPlayerX60.this.getmCurrentBufferPercentage() < 100) {
                            nettoastcount++;
                            if (getOnHandlerNonetListener() != null)
                                getOnHandlerNonetListener().onHandlerNonet();
                        }
                        if (isbuffering) {
                            if (getOnGetCurrentSpeedListener() != null)
                                getOnGetCurrentSpeedListener().onGetCurrentSpeed();
                            if (getOnSetMediaProgressListener() != null)
                                getOnSetMediaProgressListener().onHandlerMediaProgress(
                                        buffer + getCurrentPosition());
                            if (getOnBufferchangelistener() != null) {
                                // Live play compares bytes with bytes for CAN_PLAY_MIN_TIME_LIVE
                                // seconds; on demand play passes buffered seconds.
                                int bufferperStartPlay = isliveplay ?
                                        PlayUtils.getBufferProgress(buffer, getStreamrate()
                                                * CAN_PLAY_MIN_TIME_LIVE) :
                                        PlayUtils.getBufferProgress(buffer / getStreamrate());
                                // When the real progress is 0, a random step from getRom is added
                                // instead, e.g. 95 plus 7 would be capped to 99.
                                mRandomNum = mRandomNum +
                                        (bufferperStartPlay == 0 ? getRom() : bufferperStartPlay);
                                if (mRandomNum > 99)
                                    mRandomNum = 99;
                                getOnBufferchangelistener().onBufferUpdating(mRandomNum);
                            }
                        } else {
                            // The first empty read opens a buffering phase; these listeners are
                            // called directly on the worker thread, not posted.
                            isbuffering = true;
                            if (getmCurrentBufferPercentage() !=
                                    100) {
                                if (getOnUpdatetime() != null)
                                    getOnUpdatetime().updatetime();
                                if (getOnBufferchangelistener() != null)
                                    getOnBufferchangelistener().onNeedBuffer();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Returns 1 to 9: nextInt(10) yields 0 to 9 and 0 is moved to 4.
     */
    private int getRom() {
        int random = new Random().nextInt(10);
        if (random < 1)
            random += 4;
        return random;
    }

    public void calculateBufferTime(float buffered_bytes, int videoStreamRate,
                                    int canplaysecond, int mustplaytime, int progress, UpdateTimeListener updatetime,
                                    boolean islive) {
        // Float division gives seconds, e.g. 250000 bytes at 100000 bytes per second is 2.5; a
        // zero rate yields Infinity or NaN rather than an exception.
        float bufferTime = buffered_bytes / videoStreamRate;
        try {
            // 计算剩余缓存时间(缓存大小/码率(B/S)=剩余时间(S))
            log.d("MediaPlayerX60:calculateBufferTime=bufferTime=" + bufferTime);
            if (bufferTime < mustplaytime) {
				/*
				 * 当缓冲小于mustplaytime s 判断现在是否正在缓冲,是就继续handlerBufferTimeToMiddle
				 * 并且更新进度,否就通知需要缓冲
				 */
                if (!handlerBufferTimeToPause(progress, bufferTime, islive, buffered_bytes,
                        videoStreamRate, canplaysecond)) ;
            } else {
                log.d("MediaPlayerX60:calculateBufferTime=handlerBufferTimeToMiddle");
                // Enough is buffered; progress is updated only if a buffering phase is already
                // open.
                handlerBufferTimeToMiddle(bufferTime, buffered_bytes, videoStreamRate,
                        canplaysecond, islive);
            } // 否则直接更新缓存百分比
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when buffering continues or a buffer request is posted, and false when progress
     * is already 100.
     */
    private boolean handlerBufferTimeToPause(int progress, float bufferTime, boolean islive,
                                             float buffer_byte, int stream, int canplaysecond) {
        if (!PlayUtils.isconnectnet &&
                PlayUtils.nettoastcount == 0) {
            // nettoastcount here is the static PlayUtils counter, so the no-network notice fires
            // once across uses.
            PlayUtils.nettoastcount++;
            if (onUpdatetime != null)
                onUpdatetime.nonethandler();
        }
        if (isbuffering) {
            handlerBufferTimeToMiddle(bufferTime, buffer_byte, stream, canplaysecond, islive);
            return true;
        }
        isbuffering = true;
        return sendHandler(progress);
    }

    private boolean sendHandler(int progress) {
        if (progress == 100)
            return false;
        if (getOnBufferchangelistener() != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (onUpdatetime != null)
                        onUpdatetime.updatetime();
                    if (getOnBufferchangelistener() != null)
                        getOnBufferchangelistener().onNeedBuffer();
                }
            });
        return true;
    }

    private void handlerBufferTimeToMiddle(float bufferTime, float buffered_bytes, int videoStreamRate,
                                           int canplaysecond, boolean islive) {
        if (!isbuffering)
            return;// 如果现在没有正在被缓冲,就直接离开
        if (getOnBufferchangelistener() == null)
            return;
        // Percent of bytes needed for canplaysecond seconds, e.g. 200000 bytes against 100000
        // times 4 gives the value PlayUtils returns for half.
        int pro = PlayUtils.getBufferProgress(buffered_bytes, videoStreamRate * canplaysecond);
        if (pro < 100 && islive && getOnGetCurrentSpeedListener() != null)
            getOnGetCurrentSpeedListener().onGetCurrentSpeed();
        // A computed 100 is first sent as 99; only when the runnable already holds 99 is 100 sent,
        // which ends buffering. Example: previous 50 and pro 100 give 99, the next call gives 100;
        // after 99 even a lower pro gives 100.
        int progress = updateBufferRunnable.getProgress() == 99 ? 100
                : (pro == 100 ? 99 : pro);
        // Removing the pending post means only the latest progress is delivered.
        mHandler.removeCallbacks(updateBufferRunnable);
        updateBufferRunnable.setProgress(progress);
        mHandler.post(updateBufferRunnable);
    }

    /**
     * Single shared instance: below 100 it reports progress, at 100 it closes the buffering phase.
     */
    private class UpdateBufferRunnable implements Runnable {
        private int progress;

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            log.d("MediaPlayerX60:progress=" + progress);
            if (getOnBufferchangelistener() != null) {
                if (progress < 100)
                    getOnBufferchangelistener().onBufferUpdating(progress);
                else {
                    // Resetting to 0 keeps the next phase from seeing a stale 99 in the clamp
                    // above.
                    progress = 0;
                    isbuffering = false;
                    getOnBufferchangelistener().onBufferOver();
                }
            }
        }
    }

    private UpdateBufferRunnable updateBufferRunnable = new UpdateBufferRunnable();

    @Override
    public void setOnInfoListener(android.media.MediaPlayer.OnInfoListener listener) {
        // The supplied listener is not registered; the class's own mOnInfoListener is installed in
        // its place.
        super.setOnInfoListener(mOnInfoListener);
    }

    android.media.MediaPlayer.OnInfoListener mOnInfoListener = new android.media.MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
            // Only active with bufferSelect; returning false leaves the info unconsumed.
            if (bufferSelect) {
                switch (what) {
                    case MEDIA_INFO_BUFFERING_START:
                        if (onBufferchangelistener != null) {
                            // isbuffering changes only when a buffer listener is set.
                            isbuffering = true;
                            if (getOnUpdatetime() != null)
                                getOnUpdatetime().updatetime();
                            onBufferchangelistener.onNeedBuffer();
                        }
                        break;
                    case MEDIA_INFO_BUFFERING_END:
                        if (onBufferchangelistener != null) {
                            isbuffering = false;
                            onBufferchangelistener.onBufferOver();
                        }
                        break;
                    case MEDIA_INFO_BUFFERING_PERCENT:
                        if (onBufferchangelistener != null) {
                            // extra is passed through unchanged as the buffering percent.
                            onBufferchangelistener.onBufferUpdating(extra);
                        }
                        break;
                }
            }
            return false;
        }
    };
}
