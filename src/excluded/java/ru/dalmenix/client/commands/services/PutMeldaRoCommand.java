/*
 * Turns the invisible setting on or off with a PUT whose body carries "invisible" as "on" or
 * "off". Any reply status other than "updated", ignoring case, makes parseResponse throw. No local
 * profile data is read or changed.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutMeldaRoCommand implements TaborCommand {
    private final boolean enabled;

    public PutMeldaRoCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/invisibles");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        // true maps to "on" and false to "off"; no other value can be sent.
        object.setString("invisible", enabled ? "on" : "off");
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
