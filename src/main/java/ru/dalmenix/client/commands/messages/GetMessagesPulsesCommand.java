/*
 * Requests /messages/pulses for one partner as an uncached GET and parses the reply with the
 * shared GetMessagesCommand logic. The empty response type means only entries typed "" are read as
 * messages, and passing false limits profile updates to online data.
 */
package ru.dalmenix.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.commands.messages.GetMessagesCommand;

public class GetMessagesPulsesCommand extends GetMessagesCommand {

    private final long profileId;

    public GetMessagesPulsesCommand(final long profileId) {
        super("", profileId, false);
        this.profileId = profileId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setCacheEnabled(false);
        request.setMethod("GET");
        request.setPath("/messages/pulses");
        request.setQueryParameter("user_id", "" + profileId);
        return request;
    }
}
