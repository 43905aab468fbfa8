/*
 * Mutable description of one API call, which TaborHttpClient turns into an OkHttp request: address
 * parts, method, headers, query parameters, body and content type. The setters can be called in
 * any order before execute. The client reads the URL, method, headers, query list, body, content
 * type and progress listener from here.
 */
package ru.dalmenix.client.api;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TaborHttpRequest {
    public static final String METHOD_GET = "GET";
    public static final String METHOD_POST = "POST";
    public static final String METHOD_PUT = "PUT";
    public static final String METHOD_DELETE = "DELETE";
    public static final String CONTENT_TYPE_JSON = "application/json";

    private String url = "";
    private String path = "";
    /**
     * Inserted between the default base URL and the path; ignored when url is set.
     */
    private String version = "v1";
    private String method = METHOD_GET;
    private int maxAge;
    private String contentType = CONTENT_TYPE_JSON;
    /**
     * One value per header name; setHeader overwrites any earlier value.
     */
    private final Map<String, String> headers = new HashMap<>();
    /**
     * A list, not a map, so a name can appear several times and order is kept.
     */
    private final List<Pair<String, String>> queryParameters = new ArrayList<>();
    private byte[] body;

    private boolean isCacheEnabled = true;
    private boolean needAuthorization = true;
    private boolean needSignRequest = true;
    private ProgressListener progressListener;

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public ProgressListener getProgressListener() {
        return progressListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setQueryParameter(String name, String value) {
        setQueryParameter(name, value, true);
    }

    /**
     * With updateIfExists false, repeated names pile up, e.g. tag=a then tag=b sends both.
     */
    public void setQueryParameter(String name, String value, boolean updateIfExists) {
        if (updateIfExists) {
            removeQueryParameter(name);
        }
        queryParameters.add(new Pair<>(name, value));
    }

    public void removeQueryParameter(String name) {
        // Removes through the iterator, so every matching entry goes without a
        // concurrent-modification error.
        for (Iterator<Pair<String, String>> iterator = queryParameters.iterator(); iterator.hasNext(); ) {
            Pair<String, String> pair = iterator.next();
            if (pair.first.equals(name)) {
                iterator.remove();
            }
        }
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    /**
     * Takes the form's content type too, so a later setContentType overrides it.
     */
    public void setBody(FormBody body) {
        setContentType(body.getContentType());
        setBody(body.getBytes());
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getUrlWithPath(String defaultUrl) {
        StringBuilder sb = new StringBuilder();
        // A set url replaces base and version. Otherwise the parts are joined with no separator,
        // e.g. base "x/", version "v1" and path "/feed" give "x/v1/feed".
        sb.append(url != null && !url.isEmpty() ? url : (defaultUrl + version));
        sb.append(path);
        return sb.toString();
    }

    public Iterable<? extends Map.Entry<String, String>> getHeaders() {
        return headers.entrySet();
    }

    public Iterable<? extends Pair<String, String>> getQueryParameters() {
        return queryParameters;
    }

    /**
     * Both name and value must match exactly.
     */
    public boolean hasQuery(String key, String value) {
        for (Pair<String, String> q : getQueryParameters()) {
            if (q.first.equals(key) && q.second.equals(value)) {
                return true;
            }
        }
        return false;
    }

    public String getMethod() {
        return method;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBody() {
        return body;
    }

    public int getMaxAge() {
        return maxAge;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        isCacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return isCacheEnabled;
    }

    /**
     * An empty array still counts as a body.
     */
    public boolean hasBody() {
        return body != null;
    }

    public void setNeedAuthorization(boolean needAuthorization) {
        this.needAuthorization = needAuthorization;
    }

    public boolean needAuthorization() {
        return needAuthorization;
    }

    public void setNeedSignRequest(boolean isNeedSignRequest) {
        this.needSignRequest = isNeedSignRequest;
    }

    public boolean needSignRequest() {
        return needSignRequest;
    }
}
