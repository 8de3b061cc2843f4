package com.letv.pay.view.widget.keyboard;

import android.view.View;

/**
 * Listener of KeyBoardView: each key press with the keyboard's whole text, and key focus changes.
 */
public interface IKeyBoardController {
    void onKeyClicked(KeyBoardModel model, StringBuilder text);

    void onKeyFocusChanged(View v, boolean hasFocus);
}
