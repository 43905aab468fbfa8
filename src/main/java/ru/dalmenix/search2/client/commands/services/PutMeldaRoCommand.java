/*
 * Switches invisibility on or off with a PUT to /services/invisibles, sending "on" or "off". The
 * reply must carry the status "updated", ignoring case, or a RuntimeException is thrown. No local
 * profile data or balance is touched.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutMeldaRoCommand implements TaborCommand {
    private final boolean enabled;

    public PutMeldaRoCommand(boolean enabled) {
        this.enabled = enabled;
    }

    private byte[] makeBody() {
        SafeJsonObject body = new SafeJsonObject();
        // The boolean is sent as a string: true becomes "on" and false becomes "off".
        body.setString("invisible", this.enabled ? "on" : "off");
        return body.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/services/invisibles");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        // Only the status is checked; a successful reply leaves local state as it was, so callers
        // must refresh any cached flag themselves.
        if (!status.equalsIgnoreCase("updated")) {
            throw new RuntimeException("Status is not updated");
        }
    }
}
