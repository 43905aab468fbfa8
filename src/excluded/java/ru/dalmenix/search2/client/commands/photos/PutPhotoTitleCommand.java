/*
 * Renames a photo. makeRequest sends a PUT to the photo's path with the new title. parseResponse,
 * without reading the response, reloads the stored photo and saves it with that title. One
 * constructor takes the two ids from a PhotoData and the other takes them directly; both fill the
 * same fields.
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

public class PutPhotoTitleCommand implements TaborCommand {

    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);
    private final long photoId;
    private final long albumId;
    private final String newTitle;

    public PutPhotoTitleCommand(PhotoData photo, String newTitle) {
        this.photoId = photo.id;
        // The album id is read once at construction, so later changes to the photo object do not
        // affect the request.
        this.albumId = photo.photoAlbumData.id;
        this.newTitle = newTitle;
    }

    public PutPhotoTitleCommand(long photoId, long albumId, String newTitle) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.newTitle = newTitle;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "");
        request.setPath(String.format("/photos/photos/%d", photoId));
        SafeJsonObject json = new SafeJsonObject();
        // A nonzero albumId marks an album photo; 0 marks a plain photo.
        json.setString("type", albumId != 0 ? "album_photo" : "photo");
        json.setString("title", newTitle);
        request.setBody(json.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // Loads by the same photo and album id pair that was used for the request.
        PhotoData photoToUpdate = repository.loadPhoto(photoId, albumId);
        photoToUpdate.photoInfo.title = newTitle;
        repository.savePhoto(photoToUpdate);
    }
}
