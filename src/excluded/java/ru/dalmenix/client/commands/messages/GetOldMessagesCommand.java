/*
 * Requests older messages of a dialog, counting from a given message. It uses the same endpoint
 * and cache setting as GetOldMessageByIdCommand and differs only in the "old_messages" label and
 * in sending the id as offset_id.
 */
package ru.dalmenix.client.commands.messages;

import ru.dalmenix.client.api.TaborHttpRequest;

public class GetOldMessagesCommand extends GetMessagesCommand {
    private final long profileId;
    private final long messageId;

    public GetOldMessagesCommand(long profileId, long messageId){
        super("old_messages", profileId, false);
        this.profileId = profileId;
        this.messageId = messageId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/messages/messages");
        request.setQueryParameter("user_id", profileId + "");
        request.setQueryParameter("offset_id", messageId + "");
        return request;
    }
}
