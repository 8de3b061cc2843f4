/*
 * Serializable description of one playable stream of a live program: its id, its display name, a
 * code, its URL and a type.
 */
package com.letv.tv.live.model;

import java.io.Serializable;

public class LiveStreamInfo implements Serializable {

    private static final long serialVersionUID = 6744623810107861654L;
    private String streamId;
    private String streamName;
    /**
     * This is the value PlayerSettingModel.isContainingCode compares with a requested clarity,
     * using a case-sensitive equals.
     */
    private String code;
    private String liveUrl;
    private String vtype;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamName() {
        return streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getVtype() {
        return vtype;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
