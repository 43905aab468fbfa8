/*
 * Fetches a message photo by id together with its immediate neighbours, and keeps the current,
 * next and previous attachments plus the photo's position. The request asks for one neighbour on
 * each side. parseResponse takes only the first element of "next_photos" and "previous_photos",
 * leaving a field null when its list is empty. Results are read through the getters after parsing.
 */
package ru.dalmenix.client.commands.messages;

import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.MessageData;

public class GetMessagesPhotosCommand implements TaborCommand {

    private final long photoId;

    private MessageData.Attachment currentAttachment;
    private MessageData.Attachment nextAttachment;
    private MessageData.Attachment previousAttachment;
    private int index;
    private int count;

    public GetMessagesPhotosCommand(final long photoId) {
        this.photoId = photoId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/photos");
        request.setQueryParameter("photo_id", String.valueOf(photoId));
        // parseResponse reads only one neighbour per side; larger limits would fetch photos that
        // are then ignored.
        int nextLimit = 1;
        request.setQueryParameter("next_limit", String.valueOf(nextLimit));
        int previousLimit = 1;
        request.setQueryParameter("previous_limit", String.valueOf(previousLimit));
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        SafeJsonObject object = new SafeJsonObject(response.getBody());
        currentAttachment = createAttachment(object.getJsonObject("photo"));
        nextAttachment = object.getJsonArray("next_photos").length() > 0
                ? createAttachment(object.getJsonArray("next_photos").getJsonObject(0)) : null;
        previousAttachment = object.getJsonArray("previous_photos").length() > 0
                ? createAttachment(object.getJsonArray("previous_photos").getJsonObject(0)) : null;
        // index and count are copied as the server sends them, without any range check.
        index = object.getInteger("index");
        count = object.getInteger("count");
    }

    private MessageData.Attachment createAttachment(SafeJsonObject object) {
        // Each attachment pairs the photo id with an Avatar built from its "url".
        return new MessageData.Attachment(object.getLong("id"), new Avatar(object.getString("url")));
    }

    public MessageData.Attachment getCurrentAttachment() {
        return currentAttachment;
    }

    public MessageData.Attachment getNextAttachment() {
        return nextAttachment;
    }

    public MessageData.Attachment getPreviousAttachment() {
        return previousAttachment;
    }

    public int getIndex() {
        return index;
    }

    public int getCount() {
        return count;
    }
}
