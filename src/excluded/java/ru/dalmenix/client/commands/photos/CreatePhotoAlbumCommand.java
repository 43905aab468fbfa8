/*
 * Creates a photo album on the server from a title, visibility status and optional password, then
 * raises the album count cached for the owning profile. makeRequest builds a POST whose JSON body
 * nests the album fields under "album". parseResponse never reads the response body: it loads the
 * profile by the constructor's profileId, adds one to albumsCount and stores the profile again.
 * The two methods share no state beyond the values given to the constructor.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;
import ru.dalmenix.structures.enums.PhotoAlbumStatus;

public class CreatePhotoAlbumCommand implements TaborCommand {

    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private long profileId;
    private final String name;
    private final PhotoAlbumStatus photoAlbumStatus;
    private final String password;

    public CreatePhotoAlbumCommand(final long profileId, final String name, final PhotoAlbumStatus photoAlbumStatus, final String password) {
        this.profileId = profileId;
        this.name = name;
        this.photoAlbumStatus = photoAlbumStatus;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/photos/albums");
        request.setMethod("POST");
        request.setBody(createBody());

        return request;
    }

    private byte[] createBody() {
        final SafeJsonObject requestBody = new SafeJsonObject();
        final SafeJsonObject albumObject = new SafeJsonObject();

        albumObject.setString("title", name);

        // Password and confirmation are both set from the same argument, and only for Private
        // albums; for Public or Friends any password passed in is left out of the body.
        if (photoAlbumStatus == PhotoAlbumStatus.Private) {
            albumObject.setString("password", password);
            albumObject.setString("password_confirmation", password);
        }

        albumObject.setString("status", statusToString(photoAlbumStatus));
        requestBody.setObject("album", albumObject);

        return requestBody.toBytes();
    }

    /**
     * Turns the enum into the status string the server receives; any constant other than the three
     * listed gives an empty string, and a null status throws NullPointerException at the switch.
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
        // The count is raised locally rather than read back from the server, so it stays right
        // only if this runs once for each album actually created.
        final ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        profileData.profileInfo.albumsCount++;
        profileDataRepository.insertProfileData(profileData);
    }
}
