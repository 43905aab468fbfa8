/*
 * Deletes the dialog with one profile on the server by a DELETE to /messages/users carrying
 * user_id, then drops that dialog and its messages from the local repositories.
 */
package ru.dalmenix.client.commands.dialogs;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.DialogDataRepository;
import ru.dalmenix.repositories.MessageDataRepository;

/**
 * URL:	/messages/users
 * HTTP method:	DELETE
 */
public class DeleteDialogCommand implements TaborCommand {
    private final long profileId;

    /**
     * Both repositories are looked up when the command is constructed, so they must be registered
     * with ServiceLocator before that.
     */
    private final DialogDataRepository dialogDataRepository = ServiceLocator.getService(DialogDataRepository.class);
    private final MessageDataRepository messageDataRepository = ServiceLocator.getService(MessageDataRepository.class);

    public DeleteDialogCommand(long profileId) {
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/users");
        request.setMethod("DELETE");
        request.setQueryParameter("user_id", String.valueOf(profileId));
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The body is not read, and reaching this method is treated as success.
        dialogDataRepository.removeDialogData(profileId);
        messageDataRepository.removeMessagesForProfile(profileId);
    }
}
