package org.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils' RequestParams (not served by any registry here), written from
 * HttpClientUtils. It only collects what Http sends.
 */
public class RequestParams {
    final String url;
    /** Name-value pairs: the query string of a get, the form or the string parts of a post. */
    final List<String[]> params = new ArrayList<>();
    final Map<String, File> files = new LinkedHashMap<>();
    boolean multipart;
    int connectTimeout = 15000;
    int readTimeout = 15000;

    public RequestParams(String url) {
        this.url = url;
    }

    public void addParameter(String name, Object value) {
        params.add(new String[]{name, String.valueOf(value)});
    }

    public void addBodyParameter(String name, String value) {
        params.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        files.put(name, file);
    }

    public void setMultipart(boolean multipart) {
        this.multipart = multipart;
    }

    /** Kept for the caller; nothing in the stand-in cancels a request. */
    public void setCancelFast(boolean cancelFast) {
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }
}
