package com.letv.livesdk;

/**
 * Told each time LetvLiveSdkManager's state changes; read it with getCurrentState().
 */
public interface OnSdkStateChangeListener {

    void onStateChanged();
}
