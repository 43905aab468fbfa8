/*
 * Supplies the shared paging base class with the two page sources for one profile's photo albums:
 * a server command built for the requested page and a lookup of that page in the local photo
 * repository. Both use the profile id fixed at construction, so one instance serves exactly one
 * profile.
 */
package ru.dalmenix.search.activities.photos;

import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.commands.photos.GetPhotoAlbumListCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.search.activities.common.TaborPaginationStrategy;
import ru.dalmenix.structures.PhotoAlbumData;

class PhotoAlbumsPaginationStrategy
        extends TaborPaginationStrategy<PhotoAlbumData, GetPhotoAlbumListCommand> {
    private final PhotoDataRepository photoDataRepository = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);
    private final long profileId;

    /**
     * The host must be an AlbumsMainActivity, and the profile id captured here is reused for every
     * later page.
     */
    protected PhotoAlbumsPaginationStrategy(AlbumsMainActivity tabFragment, long profileId) {
        super(tabFragment);
        this.profileId = profileId;
    }

    @Override
    protected TaborPaginationCommand<PhotoAlbumData> createTaborPaginationCommand(int nextPage) {
        return new GetPhotoAlbumListCommand(profileId, nextPage);
    }

    @Override
    protected List<PhotoAlbumData> loadFromCache(int nextPage) {
        return photoDataRepository.queryPhotoAlbumDataList(profileId, nextPage);
    }
}
