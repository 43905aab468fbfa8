/*
 * Switches stop-searches on or off with a PUT to /services/stop_searches. The body holds a single
 * stop_search field with the value "on" or "off". A reply whose status is not "updated", ignoring
 * case, raises a RuntimeException. No local state is read or written.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutStopSearchesSettingsCommand implements TaborCommand {
    private final boolean enabled;

    public PutStopSearchesSettingsCommand(boolean enabled) {
        this.enabled = enabled;
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        // Mapping: enabled true gives "on" and false gives "off".
        body.setString("stop_search", this.enabled ? "on" : "off");
        return body.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/services/stop_searches");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Anything but a case-insensitive "updated" fails. On success nothing further is done.
        if (!status.equalsIgnoreCase("updated")) {
            throw new RuntimeException("Status is not updated");
        }
    }
}
