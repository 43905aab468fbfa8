/*
 * Supplies pages of votes for one photo to the pagination base class. createCommand builds the
 * server command for a page, and loadPageData reads the same page from the photo cache. Both use
 * the photo and owner ids fixed at construction.
 */
package ru.dalmenix.search2.activities.photos;

import java.util.List;

import app.list2.CommandPaginationStrategy;
import app.data.PhotoCache;

import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.client.commands.photos.GetPhotoVotesListCommand;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

class PhotoVotesLoader extends CommandPaginationStrategy<PhotoVoteData> {
	private final PhotoCache photoVotesService = ServiceLocator.getService(PhotoCache.class);
	private final long photoId;
	private final long ownerId;

	protected PhotoVotesLoader(final PhotoVotesActivity fragment, final long photoId, final long ownerId) {
		super(fragment);
		this.photoId = photoId;
		this.ownerId = ownerId;
	}

	@Override
	protected TaborPaginationCommand<PhotoVoteData> createCommand(final int page) {
		return new GetPhotoVotesListCommand(photoId, ownerId, page);
	}

	@Override
	protected List<PhotoVoteData> loadPageData(final int page) {
		return photoVotesService.loadVotes(photoId, ownerId, page);
	}
}
