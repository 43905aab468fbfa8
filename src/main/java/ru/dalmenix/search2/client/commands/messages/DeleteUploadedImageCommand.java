/*
 * Sends DELETE "/messages/uploader/{photoId}" to remove one uploaded image. No repository is
 * involved, and the command keeps no state besides the photo id.
 */
package ru.dalmenix.search2.client.commands.messages;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;

public class DeleteUploadedImageCommand implements TaborCommand {

    private final long photoId;

    public DeleteUploadedImageCommand(long photoId) {
        this.photoId = photoId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/messages/uploader/" + photoId);
        request.setMethod("DELETE");
        return request;
    }

    /**
     * Nothing is read from the response and no local data is changed.
     */
    @Override
    public void parseResponse(TaborHttpResponse response) {

    }
}
