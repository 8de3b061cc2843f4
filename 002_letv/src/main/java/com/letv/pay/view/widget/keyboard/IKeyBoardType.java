package com.letv.pay.view.widget.keyboard;

/**
 * Marks the keyboard's key type kind; KeyBoardView implements it.
 */
public interface IKeyBoardType {
}
