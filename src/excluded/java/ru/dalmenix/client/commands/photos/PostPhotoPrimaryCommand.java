/*
 * Marks one photo as primary. makeRequest POSTs to that photo's select_primary path with a type
 * chosen by album id. parseResponse then sets isPrimary on the stored record and saves it back.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.structures.PhotoData;

public class PostPhotoPrimaryCommand implements TaborCommand {
    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    private PhotoData photo;

    public PostPhotoPrimaryCommand(PhotoData photo) {
        this.photo = photo;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("POST");
        request.setPath(String.format("/photos/photos/%d/select_primary", photo.id));
        request.setBody(makeBody());
        return request;
    }

    private byte[] makeBody() {
        SafeJsonObject object = new SafeJsonObject();
        // A non-zero album id means "album_photo"; 0 means "photo".
        object.setString("type", photo.photoAlbumData.id != 0 ? "album_photo" : "photo");
        return object.toBytes();
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The response body is not read. The record is re-queried by photo and album id, rather
        // than edited through the constructor's object, then flagged and written back.
        PhotoData photoData = repository.queryPhotoData(photo.id, photo.photoAlbumData.id);
        photoData.photoInfo.isPrimary = true;
        repository.insertPhotoData(photoData);
    }
}
