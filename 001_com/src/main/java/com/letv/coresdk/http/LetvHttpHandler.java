/*
 * Each call opens its own HttpURLConnection with the given timeouts, optional proxy and headers. A
 * POST also sends a form body. The whole answer is then read into memory and the connection is
 * closed.
 */
package com.letv.coresdk.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Plain HTTP GET and POST over HttpURLConnection. The body comes back as UTF-8 text; an answer
 * other than 2xx, or any failure on the way, is an IOException.
 */
public class LetvHttpHandler {

    public String doGet(String url, Proxy proxy, int readTimeOut, int connectTimeOut, boolean needUnzip,
            HashMap<String, String> headers, String connection) throws IOException {
        // The connection is set up in open before the method is chosen; nothing is sent until read
        // asks for the response code.
        HttpURLConnection conn = open(url, proxy, readTimeOut, connectTimeOut, needUnzip, headers, connection);
        conn.setRequestMethod("GET");
        return read(conn, needUnzip);
    }

    public String doPost(String url, String body, Proxy proxy, int readTimeOut, int connectTimeOut, boolean needUnzip,
            HashMap<String, String> headers, String connection) throws IOException {
        HttpURLConnection conn = open(url, proxy, readTimeOut, connectTimeOut, needUnzip, headers, connection);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        // A null body is sent as an empty form, so Content-Length is 0.
        byte[] data = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        // A fixed length sends Content-Length up front, so the connection does not have to hold
        // the whole body first.
        conn.setFixedLengthStreamingMode(data.length);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(data);
        } catch (IOException | RuntimeException e) {
            // When the write fails, read is never reached and cannot disconnect, so the connection
            // is released here before the error is rethrown.
            conn.disconnect();
            throw e;
        }
        return read(conn, needUnzip);
    }

    private HttpURLConnection open(String url, Proxy proxy, int readTimeOut, int connectTimeOut, boolean needUnzip,
            HashMap<String, String> headers, String connection) throws IOException {
        URL target = new URL(url);
        // A null proxy lets the connection use the system's default route.
        HttpURLConnection conn = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
        conn.setReadTimeout(readTimeOut);
        conn.setConnectTimeout(connectTimeOut);
        // With caches off, every call reaches the server.
        conn.setUseCaches(false);
        if (needUnzip) {
            // This only asks for gzip; read unpacks the body only when the server says it used
            // gzip.
            conn.setRequestProperty("Accept-Encoding", "gzip");
        }
        if (connection != null) {
            conn.setRequestProperty("Connection", connection);
        }
        // Caller headers are set last, so they replace an Accept-Encoding or Connection value of
        // the same name.
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    private String read(HttpURLConnection conn, boolean needUnzip) throws IOException {
        try {
            int code = conn.getResponseCode();
            // A status outside 200 to 299, such as 404 or a redirect the connection did not
            // follow, fails here with the code and URL.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " from " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            if (needUnzip && "gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            try (InputStream body = in) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = body.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8 whatever charset the server names.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            // A URL without a usable host fails inside the connection as an unchecked exception.
            throw new IOException(e);
        } finally {
            // This runs on success and on every failure alike, so no call leaves its connection
            // open.
            conn.disconnect();
        }
    }
}
