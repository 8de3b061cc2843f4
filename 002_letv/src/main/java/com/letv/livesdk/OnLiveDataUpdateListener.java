package com.letv.livesdk;

/**
 * Told on the UI thread each time a program-list request answers, whether or not it succeeded.
 */
public interface OnLiveDataUpdateListener {

    void onLiveDataUpdate();
}
