/*
 * Sends only the shared base parameters, with no extra keys; combineParams just keeps the fresh
 * base object in mParameter and returns it.
 */
package com.letv.livesdk.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;

public class CheckOpenLoginParameter extends LiveBaseParameter {

    private static final long serialVersionUID = -6495312487371366725L;

    private LetvBaseParameter mParameter;

    @Override
    public LetvBaseParameter combineParams() {
        mParameter = super.combineParams();
        return mParameter;
    }
}
