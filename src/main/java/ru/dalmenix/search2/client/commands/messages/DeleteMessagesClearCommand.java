/*
 * Sends a DELETE to /messages/messages with the profile id as the user_id query parameter. When
 * the reply arrives, it deletes every locally stored message for that profile. The reply body is
 * never read, so the local deletion follows from parseResponse being called at all.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class DeleteMessagesClearCommand implements TaborCommand {
    private final MessageDao messageDataRepository = ServiceLocator.getService(MessageDao.class);

    /**
     * Public switch: clear it before parseResponse runs to skip the local deletion while still
     * sending the request.
     */
    public boolean useRepositories = true;

    private final long profileId;

    public DeleteMessagesClearCommand(long profileId) {
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("DELETE", "/messages/messages");
        request.setQueryParameter("user_id", profileId + "");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        if (useRepositories)
            messageDataRepository.deleteByProfileId(profileId);
    }
}
