package com.letv.core.http.parameter;

import com.letv.coresdk.http.impl.LetvBaseParameter;
import com.letv.coresdk.http.impl.LetvHttpBaseUrlBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Joins domain, path and parameters into one address, whichever way they are written: a domain
 * with or without a trailing "/", a path with or without a leading "/" and a trailing "?". A GET
 * carries the parameters in the query, a POST in the body (buildParameter). Null values are left
 * out.
 */
public class HttpUrlBuilder extends LetvHttpBaseUrlBuilder {
    private final LetvBaseParameter mParams;

    public HttpUrlBuilder(String domain, String path, LetvBaseParameter params) {
        this(domain, path, params, 8194);
    }

    /**
     * @param type 8194 GET, 8193 POST
     */
    public HttpUrlBuilder(String domain, String path, LetvBaseParameter params, int type) {
        super(domain, path, type);
        this.mParams = params;
    }

    @Override
    public String buildUrl() {
        String head = domain == null ? "" : domain;
        String path = baseUrl == null ? "" : baseUrl;
        while (head.endsWith("/")) {
            head = head.substring(0, head.length() - 1);
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        while (path.endsWith("?") || path.endsWith("&")) {
            path = path.substring(0, path.length() - 1);
        }
        StringBuilder url = new StringBuilder(head).append('/').append(path);
        StringBuilder query = buildParameter();
        if (type != 8193 && query.length() > 0) {
            url.append(path.indexOf('?') < 0 ? '?' : '&').append(query);
        }
        return url.toString();
    }

    @Override
    public StringBuilder buildParameter() {
        StringBuilder query = new StringBuilder();
        if (mParams == null) {
            return query;
        }
        for (Map.Entry<String, Object> entry : mParams.entrySet()) {
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
        }
        return query;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
