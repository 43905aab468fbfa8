/*
 * Fetches the polling server address and its ts value from /polling_servers with caching off. It
 * keeps both for callers to read through url() and getTs() after the response is parsed.
 */
package ru.dalmenix.search2.client.commands.polling;

import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;

public class GetPollingServerCommand implements TaborCommand {
  /**
   * Empty string and 0 until parseResponse runs.
   */
  private String  url = "";
  private long ts = 0;

  @Override
  public TaborHttpRequest makeRequest() {
    TaborHttpRequest request = new TaborHttpRequest();
    request.setCacheEnabled(false);
    request.setPath("/polling_servers");
    return request;
  }

  @Override
  public void parseResponse(TaborHttpResponse response) {
    SafeJsonObject json = new SafeJsonObject(response.getBody());
    url = json.getString("url");
    ts = json.getLong("ts");
  }

  public String url() {
    return url;
  }

  public long getTs() {
    return ts;
  }
}
