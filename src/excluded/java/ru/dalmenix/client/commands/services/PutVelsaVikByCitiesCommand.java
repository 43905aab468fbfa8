/*
 * Starts or stops the service at the extended_days path with a PUT whose body builds inline a
 * single "status" field. The request sends "progress" or "stop", while the reply's own "status"
 * must read "updated", ignoring case, or parseResponse throws. Nothing local changes.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutVelsaVikByCitiesCommand implements TaborCommand {
    private final boolean activeStatus;

    public PutVelsaVikByCitiesCommand(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/extended_days");
        var body = new SafeJsonObject();
        // true maps to "progress" and false to "stop".
        body.setString("status", activeStatus ? "progress" : "stop");
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        var object = new SafeJsonObject(response.getBody());
        if (!object.getString("status").equalsIgnoreCase("updated")) {
            throw new RuntimeException("Не удалось обновить статус");
        }
    }
}
