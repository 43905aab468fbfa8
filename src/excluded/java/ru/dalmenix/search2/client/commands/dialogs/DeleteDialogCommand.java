/*
 * Deletes the whole conversation with one profile, first on the server and then in the local
 * stores. makeRequest builds the DELETE call, and parseResponse then clears the dialog row and all
 * messages held locally for that profile.
 */
package ru.dalmenix.search2.client.commands.dialogs;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.dao.DialogDataRepository;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class DeleteDialogCommand implements TaborCommand {
    /**
     * Both stores are looked up from ServiceLocator when the command is constructed, not when it
     * runs.
     */
    private final DialogDataRepository dialogDataRepository = (DialogDataRepository)ServiceLocator.getService(DialogDataRepository.class);
    private final MessageDao messageDataRepository = (MessageDao)ServiceLocator.getService(MessageDao.class);
    private final long profileId;

    public DeleteDialogCommand(long profileId) {
        this.profileId = profileId;
    }

    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.createRequest("/messages/users", "DELETE");
        request.setQueryParameter("user_id", String.valueOf(this.profileId));
        return request;
    }

    /**
     * The response body is never read, so local cleanup runs whenever this is called, whatever the
     * server returned.
     */
    public void parseResponse(TaborHttpResponse response) {
        this.dialogDataRepository.deleteDialogData(this.profileId);
        this.messageDataRepository.deleteByProfileId(this.profileId);
    }
}
