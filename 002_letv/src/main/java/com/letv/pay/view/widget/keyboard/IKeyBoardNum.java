package com.letv.pay.view.widget.keyboard;

/**
 * Marks the keyboard's key num kind; KeyBoardView implements it.
 */
public interface IKeyBoardNum {
}
