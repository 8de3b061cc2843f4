/*
 * Adds success and failure result codes to TaskCallBack for implementers.
 */
package com.letv.livesdk.http;

import com.letv.coresdk.async.TaskCallBack;

public interface HttpErrorCode extends TaskCallBack {

    int HTTP_RESULT_OK = 1;
    int HTTP_RESULT_FAILED = 0;

    String HTTP_ERROR_OK = "0";
}
