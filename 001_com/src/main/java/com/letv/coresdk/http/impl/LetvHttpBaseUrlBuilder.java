package com.letv.coresdk.http.impl;

/**
 * Where a request goes: domain, path (baseUrl) and method type (8194 GET, 8193 POST).
 * buildParameter gives the parameters as text, buildUrl the whole address. For IP polling the host
 * of the domain can be swapped for an address (setDomainIp); getSourceDomain still gives the domain
 * the request was made for.
 */
public abstract class LetvHttpBaseUrlBuilder {
    protected String domain;
    protected String baseUrl;
    public int type;
    private final String mSourceDomain;

    public LetvHttpBaseUrlBuilder(String domain, String baseUrl, int type) {
        this.domain = domain;
        this.baseUrl = baseUrl;
        this.type = type;
        this.mSourceDomain = domain;
    }

    public abstract String buildUrl();

    public abstract StringBuilder buildParameter();

    public String getSourceDomain() {
        return mSourceDomain;
    }

    /**
     * Points the request at the given address in place of the source domain's host, keeping its
     * scheme and path: "http://api.example/" with "10.0.0.1:8080" gives "http://10.0.0.1:8080/".
     * An address with its own scheme replaces the domain whole.
     */
    public void setDomainIp(String ip) {
        if (ip == null || ip.contains("://") || mSourceDomain == null) {
            domain = ip;
            return;
        }
        int hostStart = mSourceDomain.indexOf("://");
        hostStart = hostStart < 0 ? 0 : hostStart + 3;
        int hostEnd = mSourceDomain.indexOf('/', hostStart);
        domain = mSourceDomain.substring(0, hostStart) + ip + (hostEnd < 0 ? "" : mSourceDomain.substring(hostEnd));
    }
}
