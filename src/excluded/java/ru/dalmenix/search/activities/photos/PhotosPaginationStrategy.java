/*
 * Loads pages of a profile's photos, optionally limited to one album, either from the server or
 * from the local photo repository. The server command also receives the password, while the cache
 * query is keyed only by profile, album and page.
 */
package ru.dalmenix.search.activities.photos;

import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.commands.photos.GetPhotoListCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.search.activities.common.TaborPaginationStrategy;
import ru.dalmenix.structures.PhotoData;

class PhotosPaginationStrategy extends TaborPaginationStrategy<PhotoData, GetPhotoListCommand> {
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);

    private final long profileId;
    private final long albumId;
    private final String password;

    public PhotosPaginationStrategy(PhotosMainActivity photosMainActivity, long profileId, long albumId, String password) {
        super(photosMainActivity);

        this.profileId = profileId;
        this.albumId = albumId;
        this.password = password;
    }

    @Override
    protected TaborPaginationCommand<PhotoData> createTaborPaginationCommand(int page) {
        // The password is forwarded unchanged, which is null when the intent had no password
        // extra.
        return new GetPhotoListCommand(profileId, albumId, page, password);
    }

    @Override
    protected List<PhotoData> loadFromCache(int page) {
        // No password is involved here: cached photos for this profile, album and page are
        // returned as stored.
        return photoDataRepository.queryPhotoDataList(profileId, albumId, page);
    }
}
