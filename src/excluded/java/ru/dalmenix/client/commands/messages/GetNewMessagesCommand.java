/*
 * Fetches a profile's new messages with an uncached POST whose only input is the user_id query
 * parameter. GetMessagesCommand parses the reply, and then the dialog repository's read flag for
 * that profile is set to false.
 */
package ru.dalmenix.client.commands.messages;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.repositories.DialogDataRepository;
import ru.dalmenix.repositories.MessageDataRepository;

public class GetNewMessagesCommand extends GetMessagesCommand {
    private final MessageDataRepository messageDataRepository = ServiceLocator.getService(MessageDataRepository.class);
    private final DialogDataRepository dialogDataRepository = ServiceLocator.getService(DialogDataRepository.class);
    private final long profileId;

    public GetNewMessagesCommand(long profileId) {
        super("messages", profileId, true);
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setMethod("POST");
        request.setPath("/messages/dialogs");
        request.setQueryParameter("user_id", profileId + "");
        // The POST sends an empty byte array as its body, because all input travels in the query
        // string.
        request.setBody(new byte[0]);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        super.parseResponse(response);
        // This runs only after super.parseResponse has returned, so if parsing throws, the dialog
        // flag is left as it was.
        dialogDataRepository.setDialogDataAsRead(profileId, false);
    }
}
