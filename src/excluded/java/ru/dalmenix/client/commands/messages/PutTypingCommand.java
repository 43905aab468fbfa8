/*
 * Sends a PUT to /messages/dialogs with a JSON body holding only user_id, and reads nothing back
 * from the reply.
 */
package ru.dalmenix.client.commands.messages;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;

public class PutTypingCommand implements TaborCommand {
    private final long userId;

    public PutTypingCommand(long userId){
        this.userId = userId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();

        request.setPath("/messages/dialogs");
        request.setMethod("PUT");
        SafeJsonObject object = new SafeJsonObject();
        object.setLong("user_id", userId);
        request.setBody(object.toBytes());
        return request;
    }

    /**
     * Left empty, so any response body is accepted and nothing from it is stored.
     */
    @Override
    public void parseResponse(TaborHttpResponse response) {

    }
}
