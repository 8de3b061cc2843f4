package com.letv.tv.statistic.model;

/**
 * Values for one environment report: the uuid of this start and the source it came from.
 */
public class EnvDataModel {
    private final String uuid;
    private final String src;

    public EnvDataModel(String uuid, String src) {
        this.uuid = uuid;
        this.src = src;
    }

    public String getUuid() {
        return uuid;
    }

    public String getSrc() {
        return src;
    }
}
