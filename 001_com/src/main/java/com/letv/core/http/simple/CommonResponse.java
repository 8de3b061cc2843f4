/*
 * Holds one decoded server answer: a status code, an error code and message, and a payload of any
 * type T. The setters fill it, and the getters and the two checks from the base bean interface
 * read it back.
 */
package com.letv.core.http.simple;

import com.letv.coresdk.http.bean.LetvBaseBean;

/**
 * The envelope of every server answer: {"status":1,"errorCode":"0","message":"...","data":...}.
 * status 1 is success and 0 failure (see com.letv.livesdk.http.HttpErrorCode); on a failure
 * errorCode and message say why.
 */
public class CommonResponse<T> implements LetvBaseBean<T> {
    private static final long serialVersionUID = -3392312542870862218L;
    /**
     * Only this exact value counts as success. Any other status, including the default 0 of a new
     * instance, makes isSuccess false.
     */
    private static final int STATUS_OK = 1;

    private int status;
    private String errorCode;
    private String message;
    private T data;

    public CommonResponse() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    @Override
    public boolean isSuccess() {
        return status == STATUS_OK;
    }

    @Override
    public boolean isDataValid() {
        // Checks only that the payload is present, so an empty list or empty string payload still
        // counts as valid.
        return data != null;
    }
}
