/*
 * Deletes a single photo on the server and updates the cached counters that depended on it. The
 * photo object given to the constructor supplies the ids for both the request and the local
 * update. parseResponse does not inspect the reply: it re-reads the profile and album from the
 * repositories, lowers the matching photo count, and then removes the cached photo.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.Avatar;
import ru.dalmenix.structures.PhotoAlbumData;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.ProfileData;

public class DeletePhotoCommand implements TaborCommand {
    private final ProfileDataRepository profileRepo = ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoRepo = ServiceLocator.getService(PhotoDataRepository.class);
    private PhotoData photo;

    public DeletePhotoCommand(final PhotoData photo) {
        this.photo = photo;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        // An album id of 0 marks a photo that belongs to no album; for example, id 0 gives type
        // "photo" and id 57 gives "album_photo".
        final String type = photo.photoAlbumData.id != 0 ? "album_photo" : "photo";

        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("DELETE");
        request.setPath(String.format("/photos/photos/%d", photo.id));
        request.setQueryParameter("type", type);

        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final ProfileData profileData = profileRepo.queryProfileData(photo.profileData.id);
        final PhotoAlbumData photoAlbumData = photoRepo.queryPhotoAlbumData(photo.photoAlbumData.id);

        // Branches on the id of the album record just read back from the repository. A
        // profile-level photo lowers the profile's photosCount, and if it was the primary photo
        // the avatar is replaced with an empty Avatar. An album photo lowers only that album's
        // photosCount.
        if (photoAlbumData.id == 0) {
            profileData.profileInfo.photosCount--;

            if (photo.photoInfo.isPrimary) {
                profileData.profileInfo.avatar = new Avatar();
            }

            profileRepo.insertProfileData(profileData);
        } else {
            photoAlbumData.photoAlbumInfo.photosCount--;
            photoRepo.insertPhotoAlbumData(photoAlbumData);
        }

        // This removal runs in both branches and is keyed by photo id and album id.
        photoRepo.deletePhotoData(photo.id, photo.photoAlbumData.id);
    }
}
