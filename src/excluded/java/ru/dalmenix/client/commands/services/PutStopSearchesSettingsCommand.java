/*
 * Switches the stop_search setting with a PUT whose body holds "on" or "off" from the constructor
 * flag. parseResponse throws unless the reply status equals "updated", ignoring case. On success
 * nothing further happens, since no stored profile data is touched.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutStopSearchesSettingsCommand implements TaborCommand {
    private final boolean enabled;

    public PutStopSearchesSettingsCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/stop_searches");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        // Sent as text: true gives "on" and false gives "off".
        object.setString("stop_search", enabled ? "on" : "off");
        return object.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var object = new SafeJsonObject(response.getBody());
        if (!object.getString("status").equalsIgnoreCase("updated")) {
            throw new RuntimeException("Status is not updated");
        }
    }
}
