/*
 * Switches the "goup" setting on or off with a PUT to the services path. It accepts only an
 * "updated" reply status, in any letter case, and throws otherwise. The only state is the flag
 * given to the constructor, and nothing local is changed on success.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutProfileUpSettingsCommand implements TaborCommand {
    private final boolean enabled;

    public PutProfileUpSettingsCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/goups");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        // The boolean becomes the string "on" or "off", not a JSON boolean.
        object.setString("goup", enabled ? "on" : "off");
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
