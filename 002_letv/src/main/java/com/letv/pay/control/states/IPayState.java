package com.letv.pay.control.states;

/**
 * One step of the pay flow. PayContext creates each state with its no-arg constructor.
 */
public interface IPayState {
    void handle();

    void cancle();
}
