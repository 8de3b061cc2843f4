package com.letv.livesdk;

/**
 * Told on the UI thread each time the SDK's program list answers; read it with
 * LetvLiveSdkManager.getProgramList().
 */
public interface OnLiveProgramUpdateListener {

    void onProgramUpdate();
}
