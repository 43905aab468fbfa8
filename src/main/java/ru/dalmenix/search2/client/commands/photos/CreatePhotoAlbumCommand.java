/*
 * Creates a photo album by POSTing an album object with a title and a status, plus the password
 * twice for private albums only. It reads the new album's id from the reply into the public
 * albumId field, which stays 0 until parseResponse runs.
 */
package ru.dalmenix.search2.client.commands.photos;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.TaborHttpRequestFactory;
import ru.dalmenix.search2.client.commands.TaborCommand;
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class CreatePhotoAlbumCommand implements TaborCommand {
    private final String name;
    private final PhotoAlbumStatus photoAlbumStatus;
    private final String password;
    /**
     * Set by parseResponse from album_id, so it is meaningful only after the command has
     * completed.
     */
    public long albumId;

    public CreatePhotoAlbumCommand(String name, PhotoAlbumStatus photoAlbumStatus, String password) {
        this.name = name;
        this.photoAlbumStatus = photoAlbumStatus;
        this.password = password;
    }

    private byte[] createBody() {
        SafeJsonObject attrGroup = new SafeJsonObject();
        SafeJsonObject root = new SafeJsonObject();

        attrGroup.setString("title", name);
        // Only Private sends the password, once as password and once as password_confirmation. For
        // Public or Friends the password argument is ignored.
        if (photoAlbumStatus == PhotoAlbumStatus.Private) {
            attrGroup.setString("password", password);
            attrGroup.setString("password_confirmation", password);
        }
        attrGroup.setString("status", statusToString(photoAlbumStatus));
        root.setObject("album", attrGroup);
        return root.toBytes();
    }

    /**
     * Maps each handled constant to the server's lowercase word, and any other constant to an
     * empty string. A null status throws NullPointerException here, as any switch on a null enum
     * does.
     */
    private String statusToString(PhotoAlbumStatus status) {
        switch (status) {
            case Public -> {
                return "public";
            }
            case Private -> {
                return "private";
            }
            case Friends -> {
                return "friends";
            }
            default -> {
                return "";
            }
        }
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = TaborHttpRequestFactory.create("/photos/albums", "POST");
        request.setBody(createBody());
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(response.getBody());
        albumId = safeJsonObject.getLong("album_id");
    }
}
