/*
 * Measures the download speed of one app uid, or of the whole device when per-uid counters are
 * unsupported, and reports it to a listener once per second. startCalculateRxSpeed takes a
 * baseline byte count, chooses uid or total counters, and posts the repeating task on the main
 * looper. Each run reads the counter again, turns the difference from the last reading into a
 * speed and unit, stores the new reading, and notifies. The listener is held weakly, so callers
 * must keep their own reference to it.
 */
package com.letv.tv.live.util;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

public class AppTrafficStats {
    public final static String SPEED_UNIT_DEFAULT = "B/s";
    public final static String SPEED_UNIT_MBPS = "MB/s";
    public final static String SPEED_UNIT_KBPS = "KB/s";
    public final static String SPEED_UNIT_BPS = "B/s";

    /**
     * Poll period in milliseconds; it is also the divisor for bytes per second, so the rate factor
     * in getUidRxSpeed is 1.0 at this value.
     */
    private final int TIME_UPDATE_INTERVAL = 1000;

    public interface OnSpeedUpdateListener {
        void onSpeedUpdate(float speed, String unit);
    }

    private WeakReference<OnSpeedUpdateListener> mSpeedListener = null;

    private int mUid;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last counter reading; null until startCalculateRxSpeed sets the baseline, which must happen
     * before the task runs.
     */
    private Long mDownloadedSize = null;
    /**
     * Set to false by startCalculateRxSpeed when the uid counter is unsupported; nothing sets it
     * back to true.
     */
    private boolean isUidUsed = true;

    public AppTrafficStats(int uid) {
        mUid = uid;
    }

    private void getUidRxSpeed() {
        long nowSize = 0l;

        if (isUidUsed) {
            nowSize = TrafficStats.getUidRxBytes(mUid);
        } else {
            nowSize = TrafficStats.getTotalRxBytes();
        }

        float rxSpeed;
        String rxSpeedUnit;
        float subSize = nowSize - mDownloadedSize;

        if (nowSize == TrafficStats.UNSUPPORTED) {
            rxSpeed = -1.0f;
            rxSpeedUnit = SPEED_UNIT_DEFAULT;
        } else {
            float rate = TIME_UPDATE_INTERVAL / 1000f;

            // Example: a delta of 2,621,440 bytes exceeds 1,048,576 and gives 2.5 MB/s; a delta of
            // 3,000 bytes gives about 2.93 KB/s, which the rounding below turns into 2.9.
            if (subSize > 1024f * 1024) {
                rxSpeed = subSize / (1024f * 1024 * rate);
                rxSpeedUnit = SPEED_UNIT_MBPS;
            } else if (subSize > 1024f) {
                rxSpeed = subSize / (1024f * rate);
                rxSpeedUnit = SPEED_UNIT_KBPS;
            } else if (subSize > 0f) {
                rxSpeed = subSize / rate;
                rxSpeedUnit = SPEED_UNIT_BPS;
            } else {
                rxSpeed = 0f;
                rxSpeedUnit = SPEED_UNIT_BPS;
            }
        }

        mDownloadedSize = nowSize;

        rxSpeed = Math.round(rxSpeed * 10) / 10f;

        notifyOnSpeedUpdate(rxSpeed, rxSpeedUnit);
    }

    private void notifyOnSpeedUpdate(float rxSpeed, String rxSpeedUnit) {
        if (mSpeedListener != null) {
            OnSpeedUpdateListener listener = mSpeedListener.get();
            if (listener != null) {
                listener.onSpeedUpdate(rxSpeed, rxSpeedUnit);
            }
        }
    }

    public void setOnSpeedUpdateListener(OnSpeedUpdateListener listener) {
        mSpeedListener = new WeakReference<OnSpeedUpdateListener>(listener);
    }

    public void startCalculateRxSpeed() {
        mDownloadedSize = TrafficStats.getUidRxBytes(mUid);

        if (mDownloadedSize == TrafficStats.UNSUPPORTED) {
            mDownloadedSize = TrafficStats.getTotalRxBytes();
            if (mDownloadedSize == TrafficStats.UNSUPPORTED) {
                notifyOnSpeedUpdate(-1.0f, SPEED_UNIT_DEFAULT);
                return;
            } else {
                isUidUsed = false;
            }
        }

        notifyOnSpeedUpdate(0.0f, SPEED_UNIT_DEFAULT);

        // Removing the task first keeps a second start call from leaving two copies running.
        mHandler.removeCallbacks(taskGetUidRxSpeed);
        mHandler.postDelayed(taskGetUidRxSpeed, TIME_UPDATE_INTERVAL);
    }

    public void stopCalculateRxSpeed() {
        mHandler.removeCallbacks(taskGetUidRxSpeed);
    }

    private Runnable taskGetUidRxSpeed = new Runnable() {

        @Override
        public void run() {
            getUidRxSpeed();

            // The task reschedules itself, so it runs until stopCalculateRxSpeed removes it.
            mHandler.postDelayed(this, TIME_UPDATE_INTERVAL);
        }
    };

}
