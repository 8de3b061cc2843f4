package com.letv.livesdk;

/**
 * Answer of ILiveSdkInteract.getProgramPlayUrl: one of LiveSdkOpenApi's PLAY_ERROR_CODE_* values,
 * and the URL when the code is PLAY_ERROR_CODE_OK (null otherwise).
 */
public interface PlayUrlCallback {

    void onGetPlayUrl(int code, String url);
}
