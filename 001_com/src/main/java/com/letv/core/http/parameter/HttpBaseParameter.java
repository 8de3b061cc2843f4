package com.letv.core.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

/**
 * Parameters of a request that sends none of its own.
 */
public class HttpBaseParameter extends LetvBaseParameter {
    private static final long serialVersionUID = -1830373744431346316L;

    public HttpBaseParameter() {
    }
}
