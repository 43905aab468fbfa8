/*
 * Requests the messages with one profile that come before a given message id, which is sent as
 * offset_id, and leaves the parsing to GetMessagesCommand with the flag false. Ahead of the
 * parent's write transaction, the interceptor clears the stored messages before that id and passes
 * the count this response parsed.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.MessageDao;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public class GetOldMessagesCommand extends GetMessagesCommand {
    private final MessageDao messageDataRepository = ServiceLocator.getService(MessageDao.class);
    private final long profileId;
    private final long messageId;

    public GetOldMessagesCommand(long profileId, long messageId) {
        super("old_messages", profileId, false);
        this.profileId = profileId;
        this.messageId = messageId;

        // messageDataList.size() is evaluated when the interceptor runs, after the reply is
        // parsed, not when the command is built.
        beforeTransactionInterceptor = (BaseDao.WriteSession session) ->
                messageDataRepository.deleteMessagesBefore(session, profileId, messageId, messageDataList.size());
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/messages/messages");
        request.setQueryParameter("user_id", "" + profileId);
        request.setQueryParameter("offset_id", "" + messageId);
        return request;
    }
}
