/*
 * Deletes one album on the server by id and, once the server confirms, brings local data into
 * line. parseResponse reads the "status" field of the reply and throws unless it equals "deleted",
 * ignoring case. On success it lowers the profile's cached albumsCount by one and then removes the
 * album from the photo repository.
 */
package ru.dalmenix.client.commands.photos;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.TaborCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.ProfileData;

public class DeleteAlbumCommand implements TaborCommand {
    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final long profileId;
    private final long albumId;

    public DeleteAlbumCommand(final long profileId, final long albumId) {
        this.profileId = profileId;
        this.albumId = albumId;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setMethod("DELETE");
        request.setPath("/photos/albums/" + albumId);
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {

        final SafeJsonObject jsonObject = new SafeJsonObject(response.getBody());
        // The check comes before any local change, so a rejected delete leaves the cached profile
        // count and album untouched.
        if (!jsonObject.getString("status").equalsIgnoreCase("deleted")) {
            throw new RuntimeException("Не удается удалить альбом");
        }

        // The count is lowered by exactly one, whatever the album held, and the cached album
        // record for this profile and id is then removed.
        final ProfileData profileData = profileDataRepository.queryProfileData(profileId);
        profileData.profileInfo.albumsCount--;
        profileDataRepository.insertProfileData(profileData);

        photoDataRepository.deleteAlbum(profileId, albumId);
    }
}
