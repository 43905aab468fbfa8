/*
 * Builds a PUT request that switches the unlimited-sympathy service on or off, then checks the
 * server's reply. makeRequest turns the flag fixed at construction into a JSON body with one key.
 * parseResponse accepts only a "status" of "updated", compared ignoring case, and throws a
 * RuntimeException for anything else.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutSympathyUnlimSettingsCommand implements TaborCommand {
    private final boolean enabled;

    public PutSympathyUnlimSettingsCommand(boolean enabled) {
        this.enabled = enabled;
    }

    private byte[] makeBody() {
        SafeJsonObject data = new SafeJsonObject();
        // The flag is sent as the string "on" or "off", not as a JSON boolean.
        data.setString("sympathy_unlim", enabled ? "on" : "off");
        return data.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/services/sympathy_unlims");
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject answer = new SafeJsonObject(response.getBody());

        String status = answer.getString("status");
        // The comparison ignores case, so "UPDATED" passes while a value such as "pending" throws.
        if (!status.equalsIgnoreCase("updated"))
            throw new RuntimeException("Status is not updated");
    }
}
