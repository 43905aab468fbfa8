/*
 * Records one HTTP exchange for logging: path, method, URL, query parameters, status, both bodies,
 * request time, connection-pool counts and the attempt number. Every field starts with a non-null
 * default, so a partly filled log can still be read. Both body setters cap what is kept.
 */
package ru.dalmenix.repositories.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import org.joda.time.DateTime;

public class HttpRequestLog implements Serializable {
    /**
     * Keyed by parameter name, so adding the same name twice keeps only the last value.
     */
    private final HashMap<String, String> queryParameterHash = new HashMap<>();
    private String path = "";
    private String methodName = "";
    private int responseCode = 0;
    private byte[] requestBody = new byte[0];
    private byte[] responseBody = new byte[0];
    /**
     * Stored as epoch milliseconds and set by default to the moment the object is built;
     * getRequestTime wraps it in a new DateTime on each call.
     */
    private long requestTime = DateTime.now().getMillis();
    private String url = "";
    private int idleConnectionCount;
    private int connectionCount;
    private int attempt;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public byte[] getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(byte[] requestBody) {
        // A body over 100 * 1024 = 102400 bytes is replaced by a short placeholder text; a body of
        // exactly 102400 bytes is still kept. The given array is stored as is, not copied.
        if (requestBody.length > 100 * 1024) {
            this.requestBody = "Too long body".getBytes();
            return;
        }

        this.requestBody = requestBody;
    }

    public byte[] getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(byte[] responseBody) {
        // Same 102400-byte limit and placeholder as the request body.
        if (responseBody.length > 100 * 1024) {
            this.responseBody = "Too long body".getBytes();
            return;
        }
        this.responseBody = responseBody;
    }

    public void setRequestTime(DateTime time) {
        requestTime = time.getMillis();
    }

    public DateTime getRequestTime() {
        return new DateTime(requestTime);
    }

    public void addQueryParameter(String name, String value) {
        queryParameterHash.put(name, value);
    }

    public Set<String> getQueryParameterNames() {
        return queryParameterHash.keySet();
    }

    public String getQueryParameterValue(String name) {
        return queryParameterHash.get(name);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setIdleConnectionCount(int connectionCount) {
        idleConnectionCount = connectionCount;
    }

    public int getIdleConnectionCount() {
        return idleConnectionCount;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public void setAttemptNumber(int attempt) {

        this.attempt = attempt;
    }

    public int getAttempt() {

        return attempt;
    }
}
