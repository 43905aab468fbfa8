/*
 * Requests the message photo identified by photoId together with at most one neighbour on each
 * side. It stores the current, next and previous photos as attachments, plus the position index
 * and total count from the reply. The getters return meaningful values only after parseResponse;
 * before that, the attachments are null and index and count are zero.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.TaborHttpRequestFactory;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.Avatar;
import ru.dalmenix.search2.data.MessageData;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetMessagesPhotosCommand implements TaborCommand {
    private final long photoId;
    private MessageData.Attachment nextAttachment;
    private MessageData.Attachment previousAttachment;
    private MessageData.Attachment currentAttachment;
    private int index;
    private int count;

    public GetMessagesPhotosCommand(long photoId) {
        this.photoId = photoId;
    }

    private MessageData.Attachment createAttachment(SafeJsonObject object) {
        // Each photo object needs an id and a url; the url becomes the Avatar.
        return new MessageData.Attachment(object.getLong("id"), new Avatar(object.getString("url")));
    }

    public int getCount() {
        return count;
    }

    public MessageData.Attachment getCurrentAttachment() {
        return currentAttachment;
    }

    public int getIndex() {
        return index;
    }

    public MessageData.Attachment getNextAttachment() {
        return nextAttachment;
    }

    public MessageData.Attachment getPreviousAttachment() {
        return previousAttachment;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.create("/messages/photos");
        request.setQueryParameter("photo_id", String.valueOf(photoId));
        // Limits of 1 match parseResponse, which reads only element 0 of next_photos and
        // previous_photos.
        request.setQueryParameter("next_limit", String.valueOf(1));
        request.setQueryParameter("previous_limit", String.valueOf(1));

        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(response.getBody());
        currentAttachment = createAttachment(safeJsonObject.getJsonObject("photo"));
        // An empty neighbour array yields null, so callers must null-check the next and previous
        // attachments at either end of the sequence.
        nextAttachment = safeJsonObject.getJsonArray("next_photos").length() > 0
                ? createAttachment(safeJsonObject.getJsonArray("next_photos").getJsonObject(0)) : null;
        previousAttachment = safeJsonObject.getJsonArray("previous_photos").length() > 0
                ? createAttachment(safeJsonObject.getJsonArray("previous_photos").getJsonObject(0)) : null;

        // index and count are copied exactly as the server sends them.
        index = safeJsonObject.getInteger("index");
        count = safeJsonObject.getInteger("count");
    }
}
