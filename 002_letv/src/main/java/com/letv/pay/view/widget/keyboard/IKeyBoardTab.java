package com.letv.pay.view.widget.keyboard;

/**
 * Marks the keyboard's key tab kind; KeyBoardView implements it.
 */
public interface IKeyBoardTab {
}
