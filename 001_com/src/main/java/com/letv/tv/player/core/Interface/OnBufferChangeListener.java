package com.letv.tv.player.core.Interface;

/**
 * Buffer events of a player: buffering starts (onNeedBuffer), progresses, ends (onBufferOver).
 */
public interface OnBufferChangeListener {

    void onNeedBuffer();

    void onHideBuffer();

    void onBufferUpdating(int progress);

    void onBufferUpdating(int progress, int currentspeed);

    void onBufferOver();

    void onTimeDB(String s);
}
