/*
 * Turns a request description into a LetvDataHull by dispatching on its type code to a GET or POST
 * helper. Each helper builds the URL (and, for POST, a body from buildParameter), calls the
 * inherited string-based doGet/doPost overload, and stores the returned text in the hull.
 * requestData never lets these failures escape: a null description, an unrecognized type and an
 * IOException each come back as a hull whose dataType holds a distinct code. Only dispatched
 * requests get requestType stamped.
 */
package com.letv.coresdk.http.impl;

import com.letv.coresdk.http.LetvHttpHandler;
import com.letv.coresdk.http.LetvHttpLog;
import com.letv.coresdk.http.bean.LetvDataHull;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;

public class LetvHttpClient extends LetvHttpHandler {

    public LetvDataHull requestData(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut,
            int connectTimeOut, boolean needUnzip, HashMap<String, String> headers, String connection) {
        LetvDataHull dataHull;
        // A null builder is reported as dataType 260 without any network call, and requestType is
        // left unset.
        if (httpParameter == null) {
            dataHull = new LetvDataHull();
            dataHull.dataType = 260;
            LetvHttpLog.Err("Parameter is null");
            return dataHull;
        }
        switch (httpParameter.type) {
            case 8194: // GET
                dataHull = doGet(httpParameter, proxy, readTimeOut, connectTimeOut, needUnzip, headers, connection);
                break;
            case 8193: // POST
                dataHull = doPost(httpParameter, proxy, readTimeOut, connectTimeOut, needUnzip, headers, connection);
                break;
            // Any type other than the two handled codes returns early with dataType 261, so
            // requestType is not stamped on this path either.
            default:
                dataHull = new LetvDataHull();
                dataHull.dataType = 261;
                LetvHttpLog.Err("RequestMethod is error");
                return dataHull;
        }
        // Set after dispatch, so even a hull carrying the IOException code 258 records which
        // method was attempted.
        dataHull.requestType = httpParameter.type;
        return dataHull;
    }

    private LetvDataHull doGet(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut, int connectTimeOut,
            boolean needUnzip, HashMap<String, String> headers, String connection) {
        LetvDataHull dataHull = new LetvDataHull();
        try {
            String requestUrl = httpParameter.buildUrl();
            // Calls the inherited string-URL overload. requestUrl is recorded only when that call
            // returns normally, so a failed GET leaves it unset.
            dataHull.sourceData = doGet(requestUrl, proxy, readTimeOut, connectTimeOut, needUnzip, headers, connection);
            dataHull.requestUrl = requestUrl;
        } catch (IOException e) {
            e.printStackTrace();
            dataHull.dataType = 258;
            LetvHttpLog.Err("connected is fail");
        }
        return dataHull;
    }

    private LetvDataHull doPost(LetvHttpBaseUrlBuilder httpParameter, Proxy proxy, int readTimeOut, int connectTimeOut,
            boolean needUnzip, HashMap<String, String> headers, String connection) {
        LetvDataHull dataHull = new LetvDataHull();
        try {
            // The body is the string form of buildParameter. An IOException from the inherited
            // call maps to dataType 258, and sourceData then stays unset.
            dataHull.sourceData = doPost(httpParameter.buildUrl(), httpParameter.buildParameter().toString(), proxy,
                    readTimeOut, connectTimeOut, needUnzip, headers, connection);
        } catch (IOException e) {
            e.printStackTrace();
            dataHull.dataType = 258;
            LetvHttpLog.Err("connected is fail");
        }
        return dataHull;
    }
}
