/*
 * Pagination strategy for the votes on one photo. createCommand builds the network command for a
 * page, and loadItems reads that page back from the local PHOTO_VOTES table. Each row becomes a
 * PhotoVoteData holding page, position, the voter's profile, the photo and deserialized vote info,
 * and the read runs while the repository's database lock is held.
 */
package app.photos.ui2;

import java.util.ArrayList;

import app.pagination.ui.AsyncPaginationStrategy;

import ru.dalmenix.search2.activities.photos.PhotoVotesActivity;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.client.commands.photos.GetPhotoVotesListCommand;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.SafeCursor;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;

public final class PhotoVotesPageLoader extends AsyncPaginationStrategy<PhotoVoteData> {
    /**
     * The repository is obtained from ServiceLocator when the loader is constructed, and loadItems
     * uses its database, profileRepository and loadPhoto.
     */
    public final PhotoDataRepository repository = ServiceLocator.getService(PhotoDataRepository.class);

    public final long photoId;
    public final long albumId;

    public PhotoVotesPageLoader(PhotoVotesActivity activity, long photoId, long albumId) {
        super(activity);
        this.photoId = photoId;
        this.albumId = albumId;
    }

    @Override
    public final TaborPaginationCommand<PhotoVoteData> createCommand(int page) {
        return new GetPhotoVotesListCommand(photoId, albumId, page);
    }

    @Override
    public final ArrayList<PhotoVoteData> loadItems(int page) {
        PhotoDataRepository repository = this.repository;
        long photoId = this.photoId;
        long albumId = this.albumId;
        ArrayList<PhotoVoteData> list;
        // Locking repository.database keeps this read from interleaving with other blocks that
        // lock the same object, such as the delete in PhotoVotesRefreshListener when its dao
        // shares that database.
        synchronized (repository.database) {
            // Columns are read by index 0 to 3, so the SELECT must keep the order PAGE, POSITION,
            // ID, DATA; a page with no rows yields an empty list.
            SafeCursor cursor = repository.query("SELECT PAGE, POSITION, ID, DATA FROM PHOTO_VOTES WHERE PHOTO_ID = ? AND ALBUM_ID = ? AND PAGE = ? ORDER BY PAGE, POSITION",
                    String.valueOf(photoId), String.valueOf(albumId), String.valueOf(page));
            list = new ArrayList<>();
            while (cursor.moveToNext()) {
                PhotoVoteData data = new PhotoVoteData();
                data.page = cursor.getInt(0);
                data.position = cursor.getInt(1);
                // Column 2 holds the voter id, which is used to load the profile for each row.
                data.profileData = repository.profileRepository.loadProfile(cursor.getLong(2));
                data.photoData = repository.loadPhoto(photoId, albumId);
                PhotoVoteData.VoteInfo info = (PhotoVoteData.VoteInfo) BaseDao.deserialize(cursor.getBlob(3));
                // A null from deserialize is replaced with an empty VoteInfo, so every returned
                // item has a non-null voteInfo.
                if (info == null) {
                    info = new PhotoVoteData.VoteInfo();
                }
                data.voteInfo = info;
                list.add(data);
            }
            cursor.close();
        }
        return list;
    }
}
