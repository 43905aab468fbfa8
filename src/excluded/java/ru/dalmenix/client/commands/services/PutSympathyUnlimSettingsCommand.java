/*
 * Switches the sympathy_unlim setting with a PUT carrying "on" or "off". parseResponse throws
 * unless the reply status is "updated" in any letter case. The instance holds only its flag, and
 * no stored profile data is touched on success.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutSympathyUnlimSettingsCommand implements TaborCommand {
    private final boolean enabled;

    public PutSympathyUnlimSettingsCommand(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/sympathy_unlims");
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        var object = new SafeJsonObject();
        // The flag is sent as the string "on" or "off" rather than a JSON boolean.
        object.setString("sympathy_unlim", enabled ? "on" : "off");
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
