/*
 * Describes one outgoing HTTP request as a mutable bag of settings: method, relative path, API
 * version, optional explicit URL, headers, ordered query parameters, body bytes with content type,
 * and flags for caching, authorization, signing and token handling. Commands fill it through
 * setters in their makeRequest, and the sending side reads it back through the getters.
 * getUrlWithPath joins the base address and the path. Defaults are GET, JSON content type, version
 * "v1", and caching, authorization and signing all switched on. Query parameters are a list of
 * pairs rather than a map, so one key can repeat when setQueryParameter is called with remove set
 * to false.
 */
package ru.dalmenix.search2.client.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.core.util.Pair;

public class TaborHttpRequest {

  public static final String CONTENT_TYPE_JSON = "application/json";
  public static final String METHOD_DELETE = "DELETE";
  public static final String METHOD_GET = "GET";
  public static final String METHOD_POST = "POST";
  public static final String METHOD_PUT = "PUT";

  private byte[] body;
  private String contentType = CONTENT_TYPE_JSON;
  /**
   * Keyed by header name, so setting the same name twice keeps only the last value, and iteration
   * order is not defined.
   */
  private final Map<String, String> headers = new HashMap<>();
  private boolean isCacheEnabled = true;
  private boolean customToken = false;
  /**
   * Never initialized, so it stays 0 unless setMaxAge is called.
   */
  private int maxAge;
  private boolean needAuthorization = true;
  private boolean needSignRequest = true;
  private String method = METHOD_GET;
  private boolean priorAuthorizedToken = false;
  /**
   * Keeps insertion order and allows duplicate keys; the lookup and removal helpers below scan it
   * linearly.
   */
  private final List<Pair<String, String>> queryParameters = new ArrayList<>();
  private String path = "";
  private ProgressListener progressListener;
  /**
   * The empty default means "no explicit URL"; getUrlWithPath treats both empty and null as unset.
   */
  private String url = "";
  /**
   * Appended straight after the base with no separator, so the base passed to getUrlWithPath must
   * already end with one.
   */
  private String version = "v1";

  public byte[] getBody() {
    return body;
  }

  public String getContentType() {
    return contentType;
  }

  public Iterable<? extends Map.Entry<String, String>> getHeaders() {
    return headers.entrySet();
  }

  public String getPath() {
    return path;
  }

  public String getVersion() {
    return version;
  }

  public boolean isNeedAuthorization() {
    return needAuthorization;
  }

  public boolean isNeedSignRequest() {
    return needSignRequest;
  }

  public int getMaxAge() {
    return maxAge;
  }

  public String getMethod() {
    return method;
  }

  public ProgressListener getProgressListener() {
    return progressListener;
  }

  public Iterable<? extends Pair<String, String>> getQueryParameters() {
    return queryParameters;
  }

  public String getUrl() {
    // setUrl accepts null, so null is turned into an empty string here.
    if (url == null) {
      return "";
    }
    return url;
  }

  /**
   * Builds the full address: the explicit URL if one is set, otherwise the given base
   * followed by the API version; the path is appended in both cases.
   */
  public String getUrlWithPath(String url) {
    final StringBuilder urlBuilder = new StringBuilder();
    final String baseUrl;

    if (this.url != null && !this.url.isEmpty()) {
      baseUrl = this.url;
    } else {
      // With base "X/", version "v1" and path "/guests", this gives "X/v1" and then "X/v1/guests";
      // an explicit URL skips the version entirely.
      baseUrl = url + version;
    }

    urlBuilder.append(baseUrl);
    urlBuilder.append(path);

    return urlBuilder.toString();
  }

  public boolean hasBody() {
    return body != null;
  }

  /**
   * Matches only a pair whose key and value both equal the arguments; returns false on an empty
   * list.
   */
  public boolean hasQuery(String key, String value) {
    for (final Pair<String, String> item : getQueryParameters()) {
      if (item.first.equals(key) && item.second.equals(value)) {
        return true;
      }
    }
    return false;
  }

  public boolean isCacheEnabled() {
    return isCacheEnabled;
  }

  public boolean getCacheEnabled() {
    return isCacheEnabled;
  }

  /**
   * Boxes the primitive field, so the result is never null.
   */
  public Boolean isCustomToken() {
    return customToken;
  }

  public boolean isPriorAuthorizedToken() {
    return priorAuthorizedToken;
  }

  public boolean needAuthorization() {
    return needAuthorization;
  }

  public boolean needSignRequest() {
    return needSignRequest;
  }

  public void removeQueryParameter(String key) {
    // Uses the iterator's remove so the list can shrink while being walked; every pair with that
    // key is dropped, not just the first.
    for (Iterator<Pair<String, String>> it = queryParameters.iterator(); it.hasNext(); ) {
      Pair<String, String> queryParameter = it.next();
      if (queryParameter.first.equals(key))
        it.remove();
    }
  }

  public void setBody(byte[] data) {
    body = data;
  }

  public void setCacheEnabled(boolean isCacheEnabled) {
    this.isCacheEnabled = isCacheEnabled;
  }

  public void setContentType(String contentType) {
    this.contentType = contentType;
  }

  /**
   * The Boolean argument is unboxed into a primitive field, so passing null throws
   * NullPointerException.
   */
  public void setCustomToken(Boolean isCustomToken) {
    customToken = isCustomToken;
  }

  public void setHeader(String name, String value) {
    headers.put(name, value);
  }

  public void setMaxAge(int maxAge) {
    this.maxAge = maxAge;
  }

  public void setMethod(String method) {
    this.method = method;
  }

  public void setNeedAuthorization(boolean needAuthorization) {
    this.needAuthorization = needAuthorization;
  }

  public void setNeedSignRequest(boolean needSignRequest) { this.needSignRequest = needSignRequest; }

  public void setPath(String path) {
    this.path = path;
  }

  public void setPriorAuthorizedToken(boolean priorAuthorizedToken) {
    this.priorAuthorizedToken = priorAuthorizedToken;
  }

  public void setProgressListener(ProgressListener progressListener) {
    this.progressListener = progressListener;
  }

  /**
   * Drops every existing value for the key first, so the key ends up with exactly this one value.
   */
  public void setQueryParameter(String key, String value) {
    setQueryParameter(key, value, true);
  }

  public void setUrl(String url) {
    this.url = url;
  }
  
  public void setVersion(String version) {
    this.version = version;
  }

  public void setBody(FormBody formBody) {
    // Overwrites the JSON default with the form's own content type, so the type and the bytes
    // always describe the same encoding.
    setContentType(formBody.getContentType());
    setBody(formBody.getBytes());
  }

  /**
   * With remove false the pair is only appended, so "a=1" followed by "a=2" keeps both, in call
   * order.
   */
  public void setQueryParameter(String key, String value, boolean remove) {
    if (remove) {
      removeQueryParameter(key);
    }
    queryParameters.add(new Pair<>(key, value));
  }

  /**
   * Checks the key only, whatever its value; returns false on an empty list.
   */
  public boolean hasQuery(String key) {
    for (final Pair<String, String> item : getQueryParameters()) {
      if (item.first.equals(key)) {
        return true;
      }
    }
    return false;
  }
}
