package com.letv.livesdk;

/**
 * Answer of LetvLiveSdkManager.playLiveProgram: 0 when the play URL is in the view, else the SDK's
 * play error code.
 */
public interface PlayResultCallback {

    void onPlayResult(int errorCode);
}
