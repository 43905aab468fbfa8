/*
 * Renames a photo with a PUT carrying the new title, then writes that title into the locally
 * stored photo record. The two constructors hold the same three values, whether they are given
 * directly or taken from a PhotoData.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class PutPhotoTitleCommand implements TaborCommand {
    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    private final long photoId;
    private final long albumId;
    private final String newTitle;

    public PutPhotoTitleCommand(long photoId, long albumId, String newTitle) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.newTitle = newTitle;
    }

    /**
     * Copies only the ids out of photo, so later changes to that object do not affect the request.
     */
    public PutPhotoTitleCommand(PhotoData photo, String newTitle) {
        this.photoId = photo.id;
        this.albumId = photo.photoAlbumData.id;
        this.newTitle = newTitle;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("PUT");
        request.setPath(String.format("/photos/photos/%d", photoId));
        SafeJsonObject body = new SafeJsonObject();
        // An album id of 0 sends "photo"; any other value sends "album_photo".
        body.setString("type", albumId != 0 ? "album_photo" : "photo");
        body.setString("title", newTitle);
        request.setBody(body.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The reply body is not checked. The record is re-read by photo and album id, given
        // newTitle, and saved again.
        PhotoData photoData = repository.queryPhotoData(photoId, albumId);
        photoData.photoInfo.title = newTitle;
        repository.insertPhotoData(photoData);
    }
}
