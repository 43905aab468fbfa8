/*
 * Deletes one message on the server with a DELETE to /messages/messages. Once the response is
 * parsed, it removes the matching local copy from MessageDataRepository. The server finds the
 * message by messageId, and the local store uses the separate localId.
 */
package ru.dalmenix.client.commands;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.MessageDataRepository;

public class DeleteMessageCommand implements TaborCommand {
    private final long messageId;
    private final boolean mutual;
    private final MessageDataRepository messageDataRepository;
    private final long profileId;
    private final long localId;

    public DeleteMessageCommand(long profileId, long messageId, long localId, boolean mutual) {
        this.messageId = messageId;
        this.mutual = mutual;
        this.messageDataRepository = (MessageDataRepository) ServiceLocator.getService(MessageDataRepository.class);
        this.profileId = profileId;
        this.localId = localId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/messages");
        request.setMethod("DELETE");
        request.setQueryParameter("user_id", String.valueOf(profileId));
        request.setQueryParameter("message_id", String.valueOf(messageId));
        // mutual is sent only when true. When false, the parameter is left out entirely, not sent
        // as "false".
        if (mutual)
            request.setQueryParameter("mutual", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The response body isn't read here. The local message keyed by localId is removed.
        messageDataRepository.removeMessage(localId);
    }
}
