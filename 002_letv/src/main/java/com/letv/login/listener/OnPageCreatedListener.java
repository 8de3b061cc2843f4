package com.letv.login.listener;

/**
 * Told when the login notice page has been started.
 */
public interface OnPageCreatedListener {

    void onCreate();
}
