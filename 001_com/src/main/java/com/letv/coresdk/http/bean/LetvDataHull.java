package com.letv.coresdk.http.bean;

/**
 * What one HTTP exchange gave. dataType stays 0 when the body arrived; otherwise it holds the
 * failure: 258 the connection or transfer failed, 260 no request was given, 261 the request method
 * is unknown. requestType is the method (8194 GET, 8193 POST).
 */
public class LetvDataHull {
    public int dataType;
    public int requestType;
    public String sourceData;
    public String requestUrl;
}
