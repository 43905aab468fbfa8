/*
 * Starts or stops the service at the days path with a PUT whose body is built inline. The request
 * "status" is "progress" or "stop". A reply "status" other than "updated", in any case, throws. No
 * stored data is read or written.
 */
package ru.dalmenix.client.commands.services;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutVelsaVikByCountryCommand implements TaborCommand {
    private final boolean activeStatus;

    public PutVelsaVikByCountryCommand(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        var request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath("/services/days");
        var body = new SafeJsonObject();
        // The same key name is reused in the reply check, but with different expected values.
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
