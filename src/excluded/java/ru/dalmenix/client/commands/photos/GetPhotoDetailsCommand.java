/*
 * Loads the full details of one photo and stores them in the local photo cache. makeRequest asks
 * for the photo by user id and photo id, adding a password and album id only when they are given.
 * parseResponse reads the "photo" object of the reply, fills the cached record's rating, votes,
 * comment count, title, status, date and comment-block flag, and links the record to the owner's
 * profile before saving it.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.PhotoData;

public class GetPhotoDetailsCommand implements TaborCommand {
    private final long profileId;
    private final long albumId;
    private final long photoId;
    private final String password;
    private final ProfileDataRepository profileDataRepository;
    private final PhotoDataRepository photoDataRepository;

    /**
     * photoId comes before albumId in the parameter list, the reverse of the field order; fields
     * are assigned by name.
     */
    public GetPhotoDetailsCommand(final long profileId, final long photoId, final long albumId, final String password) {
        this.profileId = profileId;
        this.albumId = albumId;
        this.photoId = photoId;
        this.password = password;
        this.profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
        this.photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/photos/connected");
        request.setCacheEnabled(false);
        request.setQueryParameter("user_id", String.valueOf(profileId));
        request.setQueryParameter("photo_id", String.valueOf(photoId));

        // Only a null password is left out; an empty string is still sent as a parameter.
        if (password != null) {
            request.setQueryParameter("password", password);
        }

        // Album id 0 means the photo is not in an album, so no album_id parameter is sent.
        if (albumId != 0) {
            request.setQueryParameter("album_id", String.valueOf(albumId));
        }

        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final SafeJsonObject photoJson = new SafeJsonObject(response.getBody()).getJsonObject("photo");
        final SafeJsonObjectExtended extended = new SafeJsonObjectExtended(photoJson);

        // The cached record is keyed by the id in the reply combined with the constructor's
        // albumId, rather than by the photoId that was requested.
        final PhotoData photoData = photoDataRepository.queryPhotoData(photoJson.getLong("id"), albumId);
        photoData.profileData = profileDataRepository.queryProfileData(profileId);
        photoData.photoInfo.photo = extended.avatar("url");
        photoData.photoInfo.rating = photoJson.getInteger("rating");
        photoData.photoInfo.vote = photoJson.getInteger("vote");
        photoData.photoInfo.votesCount = photoJson.getInteger("votes_count");
        photoData.photoInfo.commentsCount = photoJson.getInteger("comments_count");
        // A JSON null title is stored as an empty string, so the cached title is never set from a
        // null.
        photoData.photoInfo.title = !photoJson.isNull("title") ? photoJson.getString("title") : "";
        photoData.photoInfo.status = extended.getPhotoStatus("status");
        photoData.photoInfo.putDate = extended.date("putdate");
        photoData.photoInfo.commentBlocked = photoJson.getBoolean("comment_blocked");

        photoDataRepository.insertPhotoData(photoData);
    }
}
