/*
 * Records one HTTP request and its response as a log item. Callers fill in the method, path, URL,
 * bodies, status code, connection counts and attempt number through setters, and readers get them
 * back through getters. The status code alone sets the log state: exactly 200 is NORMAL and every
 * other code is ERROR. A request or response body longer than 100 * 1024 characters is kept only
 * as a short placeholder. The request time is stored as epoch milliseconds and turned back into a
 * DateTime on read.
 */
package ru.dalmenix.search2.dao.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

import org.joda.time.DateTime;

import ru.dalmenix.search2.dao.LogRepository;
import ru.dalmenix.search2.dao.LogState;
import ru.dalmenix.search2.utils.utils.GsonStored;

@GsonStored
public class HttpRequestLog implements Serializable, LogRepository.LogItem {
    private String path = "";
    private String methodName = "";
    private int responseCode = 0;
    private String requestBody = "";
    private String responseBody = "";
    /**
     * Defaults to the moment the object is built, so a log whose time is never set reports its
     * creation time.
     */
    private long requestTime = DateTime.now().getMillis();
    /**
     * Keyed by parameter name, so adding the same name twice keeps only the last value.
     */
    private final HashMap<String,String> queryParameterHash = new HashMap<>();
    private String url = "";
    private String curl = "";
    private int connectionCount;
    private int idleConnectionCount;
    private int attempt;

    public void addQueryParameter(String name, String value) {
        queryParameterHash.put(name, value);
    }

    public int getAttempt() {
        return attempt;
    }

    public int getConnectionCount() {
        return connectionCount;
    }

    public String getCurl() {
        return curl;
    }

    public int getIdleConnectionCount() {
        return idleConnectionCount;
    }

    @Override
    public LogState getLogState() {
        // Only exactly 200 counts as normal, so 201, 204, 304 and the unset default of 0 all give
        // ERROR.
        if(getResponseCode() == 200) {
            return LogState.NORMAL;
        }
        return LogState.ERROR;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getPath() {
        return path;
    }

    public Set<String> getQueryParameterNames() {
        // Returns the map's key set view in unspecified order, not a copy, so removing a name from
        // it also removes that parameter.
        return queryParameterHash.keySet();
    }

    public String getQueryParameterValue(String name) {
        // Gives null for a name that was never added.
        return queryParameterHash.get(name);
    }

    public String getRequestBody() {
        return requestBody;
    }

    public DateTime getRequestTime() {
        return new DateTime(requestTime);
    }

    public String getResponseBody() {
        return responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    @Override
    public String getShortData() {
        // For example, method "GET" and path "/users" give "[GET] /users".
        return "[" + getMethodName() + "] " + getPath();
    }

    public String getUrl() {
        return url;
    }

    public void setAttemptNumber(int attemptNumber) {
        this.attempt = attemptNumber;
    }

    public void setConnectionCount(int connectionCount) {
        this.connectionCount = connectionCount;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public void setIdleConnectionCount(int idleConnectionCount) {
        this.idleConnectionCount = idleConnectionCount;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setRequestBody(String requestBody) {
        // The limit counts UTF-16 characters, not bytes: a 102400-character body is kept, and a
        // 102401-character body becomes the placeholder. A null argument throws here.
        if(requestBody.length() > 100 * 1024) {
            this.requestBody = "Too long body";
        } else {
            this.requestBody = requestBody;
        }
    }

    public void setRequestTime(DateTime requestTime) {
        // Only the instant is kept; the DateTime's time zone is not stored.
        this.requestTime = requestTime.getMillis();
    }

    public void setResponseBody(String responseBody) {
        if(responseBody.length() > 100 * 1024) {
            this.responseBody = "Too long body";
        } else {
            this.responseBody = responseBody;
        }
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
