package com.letv.tv.live.model;

import java.util.List;

/**
 * The program the play screen is playing: its id, name, streams, the chosen stream code and the
 * page it was opened from (ref). The play reports read id, stream code and ref from here.
 */
public class PlayModel {

    private String id;
    private String name;
    private String streamCode;
    private String ref;
    private List<LiveStreamInfo> streamList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStreamCode() {
        return streamCode;
    }

    public void setStreamCode(String streamCode) {
        this.streamCode = streamCode;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public void setStreamList(List<LiveStreamInfo> streamList) {
        this.streamList = streamList;
    }
}
