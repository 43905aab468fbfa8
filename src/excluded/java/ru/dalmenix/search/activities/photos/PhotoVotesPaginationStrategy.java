/*
 * Supplies pages of votes for one photo in one album. A page comes either from the server, through
 * a command built for that page number, or from the local photo repository for the same page. The
 * photo and album ids are fixed at construction, so both sources use the same key.
 */
package ru.dalmenix.search.activities.photos;

import java.util.List;

import org.quanotro.utils.ServiceLocator;

import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.client.commands.photos.GetPhotoVotesListCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.search.activities.common.TaborPaginationStrategy;
import ru.dalmenix.structures.PhotoVoteData;

class PhotoVotesPaginationStrategy extends TaborPaginationStrategy<PhotoVoteData, GetPhotoVotesListCommand> {
    /**
     * Looked up once per strategy instance from the service locator and used only for cache reads.
     */
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    private final long photoId;
    private final long albumId;

    protected PhotoVotesPaginationStrategy(final PhotoVotesActivity activity, final long photoId, final long albumId) {
        super(activity);

        this.photoId = photoId;
        this.albumId = albumId;
    }

    @Override
    protected TaborPaginationCommand<PhotoVoteData> createTaborPaginationCommand(int page) {
        return new GetPhotoVotesListCommand(photoId, albumId, page);
    }

    @Override
    protected List<PhotoVoteData> loadFromCache(int page) {
        // Keyed by the same photo id, album id and page as the server command above, so cached and
        // fetched pages refer to the same data.
        return photoDataRepository.queryPhotoVoteDataList(photoId, albumId, page);
    }
}
