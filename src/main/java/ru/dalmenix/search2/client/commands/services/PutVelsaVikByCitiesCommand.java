/*
 * Starts or stops the city-targeted velsa-vik service with a PUT to /services/extended_days. The
 * service is started with "progress" and stopped with "stop". A reply whose status is not
 * "updated" is reported as a MessageRuntimeException rather than a plain RuntimeException. No
 * balance or profile data is changed.
 */
package ru.dalmenix.search2.client.commands.services;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.data.exceptions.MessageRuntimeException;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutVelsaVikByCitiesCommand implements TaborCommand {
    private final boolean activeStatus;

    public PutVelsaVikByCitiesCommand(boolean activeStatus){
        this.activeStatus = activeStatus;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "/services/extended_days");
        SafeJsonObject body = new SafeJsonObject();
        // The same field name, status, is used in the request body and checked in the reply, but
        // with different values: "progress" or "stop" going out, "updated" coming back.
        body.setString("status", this.activeStatus ? "progress" : "stop");
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject body = new SafeJsonObject(response.getBody());
        String status = body.getString("status");
        if (!status.equalsIgnoreCase("updated")) {
            // This command throws MessageRuntimeException, while the POST service commands throw
            // RuntimeException, so a caller may need to catch both types.
            throw new MessageRuntimeException("Failed to update status");
        }
    }
}
