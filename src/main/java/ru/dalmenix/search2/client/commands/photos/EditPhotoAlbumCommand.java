/*
 * Updates an existing album's title, status and password on the server, then mirrors the change in
 * the local photo cache. makeRequest sends a PUT to the album's path with a JSON body nested under
 * "album". parseResponse requires the reply's "status" to equal "updated", ignoring case, and
 * otherwise throws before touching the cache.
 */
package ru.dalmenix.search2.client.commands.photos;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.TaborCommand;
import app.data.PhotoCache;
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus;

public class EditPhotoAlbumCommand implements TaborCommand {

    private final PhotoCache photoDataRepository = ServiceLocator.getService(PhotoCache.class);
    private final long profileId;
    private final long albumId;
    private final String name;
    private final PhotoAlbumStatus photoAlbumStatus;
    private final String password;

    public EditPhotoAlbumCommand(final long profileId, final long albumId, final String name, final PhotoAlbumStatus photoAlbumStatus, final String password) {
        this.profileId = profileId;
        this.albumId = albumId;
        this.name = name;
        this.photoAlbumStatus = photoAlbumStatus;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/photos/albums/" + albumId);
        request.setMethod("PUT");
        request.setBody(createBody());

        return request;
    }

    private byte[] createBody() {
        final SafeJsonObject requestBody = new SafeJsonObject();
        final SafeJsonObject albumObject = new SafeJsonObject();

        albumObject.setString("title", name);

        // As with album creation, the password and its confirmation go out only for Private
        // albums.
        if (photoAlbumStatus == PhotoAlbumStatus.Private) {
            albumObject.setString("password", password);
            albumObject.setString("password_confirmation", password);
        }

        albumObject.setString("status", statusToString(photoAlbumStatus));
        requestBody.setObject("album", albumObject);

        return requestBody.toBytes();
    }

    /**
     * Any constant other than the three listed maps to an empty string; a null status throws at
     * the switch.
     */
    private String statusToString(final PhotoAlbumStatus status) {
        switch (status) {
            case Public:
                return "public";
            case Private:
                return "private";
            case Friends:
                return "friends";
            default:
                return "";
        }
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // Throwing here keeps the cache unchanged when the server did not confirm the update.
        if (!jsonObject.getString("status").equalsIgnoreCase("updated")) {
            throw new RuntimeException("Не удплось обнофить альбом");
        }

        // The cache is updated from the constructor's values, not from anything in the reply, and
        // the password is not passed to the cache.
        photoDataRepository.updateAlbumInfo(profileId, albumId, name, photoAlbumStatus);
    }
}
