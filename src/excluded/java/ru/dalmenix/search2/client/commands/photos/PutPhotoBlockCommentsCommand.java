/*
 * Sends a PUT that sets or clears comment blocking on one photo. On response it writes the same
 * flag into the locally stored copy of that photo. Both makeRequest and parseResponse read the
 * PhotoData passed to the constructor, and the response body is not inspected.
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

public class PutPhotoBlockCommentsCommand implements TaborCommand {

    private final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    private final PhotoData photo;
    private boolean blocked;

    public PutPhotoBlockCommentsCommand(PhotoData photo, boolean blocked) {
        this.photo = photo;
        this.blocked = blocked;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = RequestFactory.createRequest("PUT", "");
        request.setPath(String.format("/photos/photos/%d", photo.id));
        SafeJsonObject json = new SafeJsonObject();
        // The album id of the given photo decides the type, with 0 meaning a plain photo.
        json.setString("type", photo.photoAlbumData.id != 0 ? "album_photo" : "photo");
        json.setBoolean("comment_blocked", blocked);
        request.setBody(json.toBytes());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        // The photo is reloaded from the repository rather than edited in place, so the object
        // given to the constructor is left as it was and the stored copy is what gets saved.
        PhotoData photoToUpdate = repository.loadPhoto(photo.id, photo.photoAlbumData.id);
        photoToUpdate.photoInfo.commentBlocked = blocked;
        repository.savePhoto(photoToUpdate);
    }
}
