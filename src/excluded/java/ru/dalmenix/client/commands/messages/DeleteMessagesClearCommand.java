/*
 * Clears the conversation with one profile by sending DELETE "/messages/messages" with that
 * profile in the user_id query parameter. Then removes that profile's messages from the local
 * repository. parseResponse does not inspect the body, so whatever response reaches it clears the
 * local messages.
 */
package ru.dalmenix.client.commands.messages;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.MessageDataRepository;

public class DeleteMessagesClearCommand implements TaborCommand {

    private final MessageDataRepository messageDataRepository;

    private final long profileId;

    public DeleteMessagesClearCommand(long profileId) {
        messageDataRepository = ServiceLocator.getService(MessageDataRepository.class);
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("DELETE");
        request.setPath("/messages/messages");
        // Concatenating with an empty string writes the id as its decimal text.
        request.setQueryParameter("user_id", profileId + "");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        messageDataRepository.removeMessagesForProfile(profileId);
    }
}
