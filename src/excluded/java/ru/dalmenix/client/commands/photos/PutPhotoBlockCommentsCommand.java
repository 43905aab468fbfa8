/*
 * Turns comment blocking on or off for one photo with a PUT to the photo's path. After the reply
 * it copies the same flag into the stored photo record.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class PutPhotoBlockCommentsCommand implements TaborCommand {
    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    private final PhotoData photo;
    /**
     * The one value is sent as comment_blocked and written to the local record, so both end up
     * with the same flag.
     */
    private boolean blocked;

    public PutPhotoBlockCommentsCommand(PhotoData photo, boolean blocked) {
        this.photo = photo;
        this.blocked = blocked;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath(String.format("/photos/photos/%d", photo.id));
        SafeJsonObject body = new SafeJsonObject();
        // A non-zero album id selects "album_photo"; 0 selects "photo".
        body.setString("type", photo.photoAlbumData.id != 0 ? "album_photo" : "photo");
        body.setBoolean("comment_blocked", blocked);
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The reply body is ignored. The repository copy is re-read by photo and album id, rather
        // than changing the passed-in object, then updated and saved.
        PhotoData photoData = repository.queryPhotoData(photo.id, photo.photoAlbumData.id);
        photoData.photoInfo.commentBlocked = blocked;
        repository.insertPhotoData(photoData);
    }
}
