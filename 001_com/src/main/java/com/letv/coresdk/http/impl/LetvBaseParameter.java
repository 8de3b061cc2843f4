package com.letv.coresdk.http.impl;

import java.util.LinkedHashMap;

/**
 * Request parameters, name to value, in the order they were put. Subclasses gather their values in
 * combineParams.
 */
public class LetvBaseParameter extends LinkedHashMap<String, Object> {
    private static final long serialVersionUID = 5031224851640125587L;

    public LetvBaseParameter() {
    }

    protected LetvBaseParameter combineParams() {
        return this;
    }
}
