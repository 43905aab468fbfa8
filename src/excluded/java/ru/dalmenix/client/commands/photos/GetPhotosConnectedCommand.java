/*
 * Loads one photo together with at most one neighbour on each side and caches all of them.
 * makeRequest asks for one previous and one next photo, adding the password and album only when
 * given. parseResponse handles the previous, current and next entries in that order through
 * parsePhoto. parsePhoto fills a PhotoData from PhotoDataRepository, attaches the owner's profile,
 * stores it and prefetches the full-size image. prevPhoto, currPhoto and nextPhoto return null
 * until parseResponse has run, and the neighbour getters also return null when there is no
 * neighbour.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.client.image_loader.ImageLoader;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.PhotoData;

public class GetPhotosConnectedCommand implements TaborCommand {
    private PhotoData currentPhoto;
    private PhotoData nextPhoto;
    private PhotoData previousPhoto;
    private final ProfileDataRepository profileDataRepository = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoDataRepository = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);
    private final ImageLoader imageLoader = (ImageLoader) ServiceLocator.getService(ImageLoader.class);
    private final long profileId;
    private final long albumId;
    private final long photoId;
    private final String password;

    /**
     * Argument order is profile, photo, album, password, which differs from the field order, so
     * callers must pass the photo id before the album id.
     */
    public GetPhotosConnectedCommand(long profileId, long photoId, long albumId, String password) {
        this.profileId = profileId;
        this.albumId = albumId;
        this.photoId = photoId;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest taborHttpRequest = new TaborHttpRequest();
        taborHttpRequest.setPath("/photos/connected");
        taborHttpRequest.setCacheEnabled(false);
        taborHttpRequest.setQueryParameter("user_id", String.valueOf(this.profileId));
        taborHttpRequest.setQueryParameter("photo_id", String.valueOf(this.photoId));
        taborHttpRequest.setQueryParameter("previous_limit", String.valueOf(1));
        taborHttpRequest.setQueryParameter("next_limit", String.valueOf(1));
        // A null password leaves the parameter out of the query entirely.
        String password = this.password;
        if (password != null) {
            taborHttpRequest.setQueryParameter("password", password);
        }
        long albumId = this.albumId;
        // Album id 0 means no album, so album_id is sent only for album photos.
        if (albumId != 0) {
            taborHttpRequest.setQueryParameter("album_id", String.valueOf(albumId));
        }
        return taborHttpRequest;
    }

    @Override
    public void parseResponse(TaborHttpResponse taborHttpResponse) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(taborHttpResponse.getBody());
        // Only index 0 is read from each neighbour array because the request limits both sides to
        // one photo.
        this.previousPhoto = parseNeighbour(safeJsonObject.getJsonArray("previous_photos").getJsonObject(0));
        this.currentPhoto = parsePhoto(safeJsonObject.getJsonObject("photo"));
        this.nextPhoto = parseNeighbour(safeJsonObject.getJsonArray("next_photos").getJsonObject(0));
    }

    /**
     * Yields null when the array gave no object at index 0 or the entry has a null id, so a
     * missing neighbour becomes null rather than a half-filled PhotoData.
     */
    private PhotoData parseNeighbour(SafeJsonObject safeJsonObject) {
        if (safeJsonObject == null || safeJsonObject.isNull("id")) {
            return null;
        }
        return parsePhoto(safeJsonObject);
    }

    private PhotoData parsePhoto(SafeJsonObject safeJsonObject) {
        SafeJsonObjectExtended safeJsonObjectExtended = new SafeJsonObjectExtended(safeJsonObject);
        // Every photo, neighbour or not, is keyed with this command's album id and given the
        // profile of profileId. All three are therefore treated as belonging to the same owner and
        // album.
        PhotoData queryPhotoData = this.photoDataRepository.queryPhotoData(safeJsonObject.getLong("id"), this.albumId);
        queryPhotoData.profileData = this.profileDataRepository.queryProfileData(this.profileId);
        queryPhotoData.photoInfo.photo = safeJsonObjectExtended.avatar("url");
        queryPhotoData.photoInfo.rating = safeJsonObject.getInteger("rating");
        queryPhotoData.photoInfo.vote = safeJsonObject.getInteger("vote");
        queryPhotoData.photoInfo.votesCount = safeJsonObject.getInteger("votes_count");
        queryPhotoData.photoInfo.commentsCount = safeJsonObject.getInteger("comments_count");
        // A null title is stored as an empty string.
        queryPhotoData.photoInfo.title = safeJsonObject.isNull("title") ? "" : safeJsonObject.getString("title");
        queryPhotoData.photoInfo.status = safeJsonObjectExtended.getPhotoStatus("status");
        queryPhotoData.photoInfo.putDate = safeJsonObjectExtended.date("putdate");
        queryPhotoData.photoInfo.commentBlocked = safeJsonObject.getBoolean("comment_blocked");
        queryPhotoData.photoInfo.isPrimary = safeJsonObject.getBoolean("primary_photo");
        // The photo info is written before the image request is issued. The prefetch then puts the
        // full-size version into the image cache, where PostPhotoCropCommand reads it as its crop
        // source.
        this.photoDataRepository.insertPhotoInfo(queryPhotoData);
        this.imageLoader.loadImageToCache(queryPhotoData.photoInfo.photo.toFullSize());
        return queryPhotoData;
    }

    public PhotoData prevPhoto() {
        return this.previousPhoto;
    }

    public PhotoData currPhoto() {
        return this.currentPhoto;
    }

    public PhotoData nextPhoto() {
        return this.nextPhoto;
    }
}
