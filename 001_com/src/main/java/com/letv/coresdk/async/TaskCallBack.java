package com.letv.coresdk.async;

/**
 * Answer of an asynchronous task, delivered on the main thread. code 0 is success, and object then
 * holds the parsed result; any other code is a failure, with the server's message and error code
 * where the server gave them.
 */
public interface TaskCallBack {

    void callback(int code, String msg, String errorCode, Object object);
}
