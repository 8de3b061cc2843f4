/*
 * Describes one stream of a live program with a code, a play URL, a stream id, a display name and
 * a vtype, all kept as strings; LiveProgram holds a list of these. Setters do no validation, so
 * any field may be null. It is Serializable with a fixed serial id, which serializing a
 * LiveProgram needs because its list holds these objects.
 */
package com.letv.livesdk.http.model;

import java.io.Serializable;

public class LiveStreamInfo implements Serializable {
    private static final long serialVersionUID = 6744623810107861654L;
    private String code;
    private String liveUrl;
    private String streamId;
    private String streamName;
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
