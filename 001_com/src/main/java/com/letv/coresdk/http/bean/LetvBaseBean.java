package com.letv.coresdk.http.bean;

import java.io.Serializable;

/**
 * A parsed server answer: whether the server reports success, whether it carries usable data, and
 * the server's message and error code for a failure.
 */
public interface LetvBaseBean<T> extends Serializable {

    boolean isSuccess();

    boolean isDataValid();

    String getMessage();

    String getErrorCode();
}
