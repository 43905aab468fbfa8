/*
 * Requests the newest messages of the dialog with one profile and leaves the parsing to
 * GetMessagesCommand, which is given the profile id and the flag true. Before the parent's write
 * transaction runs, the interceptor deletes older stored messages for that profile and passes it
 * the number of messages this response parsed.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.dao.BaseDao;
import app.data.DialogRepository;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class GetNewMessagesCommand extends GetMessagesCommand {
    private final MessageDao messageDataRepository = ServiceLocator.getService(MessageDao.class);
    private final DialogRepository dialogDataRepository = ServiceLocator.getService(DialogRepository.class);
    private final long profileId;

    public GetNewMessagesCommand(long profileId) {
        super("messages", profileId, true);
        this.profileId = profileId;

        // The lambda reads messageDataList only when the interceptor is invoked, after parsing, so
        // the count it passes is the size of this reply and not of the list at construction.
        beforeTransactionInterceptor = (BaseDao.WriteSession session) ->
                messageDataRepository.deleteOldMessages(session, profileId, messageDataList.size());
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setMethod("POST");
        request.setPath("/messages/dialogs");
        request.setQueryParameter("user_id", "" + profileId);
        // This POST gets an explicitly empty body because user_id travels in the query string.
        request.setBody(new byte[0]);
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        super.parseResponse(response);
    }
}
