/*
 * Sends a PUT to the dialogs endpoint with a JSON body that holds only the given user_id. The
 * reply is not read, so the command reports nothing back to its caller.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PutTypingCommand implements TaborCommand {
    private final long userId;

    public PutTypingCommand(long userId) {
        this.userId = userId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.create("/messages/dialogs", "PUT");
        SafeJsonObject body = new SafeJsonObject();
        body.setLong("user_id", userId);
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // do nothing
    }
}
