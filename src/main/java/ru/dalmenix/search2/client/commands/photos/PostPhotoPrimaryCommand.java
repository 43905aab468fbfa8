/*
 * Marks a photo as primary. makeRequest posts to the photo's select_primary path with a body that
 * holds only the type. parseResponse, without reading the response, sets isPrimary on the stored
 * copy of the photo and saves it.
 */
package ru.dalmenix.search2.client.commands.photos;


import ru.dalmenix.search2.client.commands.RequestFactory;
import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class PostPhotoPrimaryCommand implements TaborCommand {

    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    private PhotoData photo;

    public PostPhotoPrimaryCommand(PhotoData photo) {
        this.photo = photo;
    }

    private byte[] makeBody() {
        SafeJsonObject json = new SafeJsonObject();
        // The type depends on the photo's album id, where 0 means the photo is not in an album.
        json.setString("type", photo.photoAlbumData.id != 0 ? "album_photo" : "photo");
        return json.toBytes();
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("POST", "");
        request.setPath(String.format("/photos/photos/%d/select_primary", photo.id));
        request.setBody(makeBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        PhotoData photoToUpdate = repository.loadPhoto(photo.id, photo.photoAlbumData.id);
        // Only this photo's flag is set; this command does not clear the flag on any other stored
        // photo.
        photoToUpdate.photoInfo.isPrimary = true;
        repository.savePhoto(photoToUpdate);
    }
}
