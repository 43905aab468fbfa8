/*
 * Requests one earlier message of a dialog by its id, using an uncached request to
 * /messages/messages with user_id and message_id query parameters. The reply is parsed by
 * GetMessagesCommand, built with the "old_message" label and a false third argument.
 */
package ru.dalmenix.client.commands.messages;

import ru.dalmenix.client.api.TaborHttpRequest;

public class GetOldMessageByIdCommand extends GetMessagesCommand {
    private final long profileId;
    private final long messageId;

    public GetOldMessageByIdCommand(long profileId, long messageId){
        super("old_message", profileId, false);
        this.profileId = profileId;
        this.messageId = messageId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setPath("/messages/messages");
        request.setQueryParameter("user_id", profileId + "");
        request.setQueryParameter("message_id", messageId + "");
        return request;
    }
}
