/*
 * Fetches one page of the votes cast on a photo and turns each item into a PhotoVoteData joined
 * with the voter's profile and the photo. makeRequest builds the query. parseResponse reads the
 * page count and merges each item into any vote already cached for that user. It collects the
 * results in the list returned by getList and, when caching is on, saves the profiles and replaces
 * the cached rows of this page. Both getters hold data only after parseResponse has run, and a
 * second parseResponse call appends to the same list.
 */
package ru.dalmenix.search2.client.commands.photos;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import ru.dalmenix.search2.dao.BaseDao;
import ru.dalmenix.search2.dao.PhotoDataRepository;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.dao.SafeCursor;
import ru.dalmenix.search2.data.PhotoVoteData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetPhotoVotesListCommand implements TaborPaginationCommand<PhotoVoteData> {
    /**
     * Page size sent as limit; each cached row is keyed by its page and its position within that
     * page.
     */
    public static final int ITEMS_PER_PAGE = 20;

    private final ProfileDao profileRepo = ServiceLocator.getService(ProfileDao.class);
    private final PhotoDataRepository photoRepo = ServiceLocator.getService(PhotoDataRepository.class);

    private final long photoId;
    private final long albumId;
    /**
     * Zero-based page index: the request sends page + 1, while the cache stores this value
     * unchanged.
     */
    private final int page;
    /**
     * When false, parseResponse still fills the list and page count but writes nothing to the
     * database.
     */
    private final boolean cacheResponse;
    private int pagesCount;
    /**
     * Filled in response order, so index i is also the vote's position on the page.
     */
    private final List<PhotoVoteData> votesToUpdate = new ArrayList<>();

    public GetPhotoVotesListCommand(long photoId, long albumId, int page) {
        this(photoId, albumId, page, true);
    }

    public GetPhotoVotesListCommand(long photoId, long albumId, int page, boolean cacheResponse) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.page = page;
        this.cacheResponse = cacheResponse;
    }

    @Override
    public List<PhotoVoteData> getList() {
        return votesToUpdate;
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/photos/votes");
        // HTTP-level caching is off for this request; local persistence is done in parseResponse.
        request.setCacheEnabled(false);
        request.setQueryParameter("photo_id", String.valueOf(photoId));
        request.setQueryParameter("album_id", String.valueOf(albumId));
        // Page 0 asks the server for page 1, page 1 for page 2, and so on.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        // album_id is sent even when it is 0; the type then says photo.
        request.setQueryParameter("type", albumId == 0 ? "photo" : "album_photo");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject json = new SafeJsonObject(response.getBody());
        SafeJsonArray itemsJson = json.getJsonArray("items");
        List<ProfileData> profilesToSave = new ArrayList<>();

        // page_count comes from the counter object requested through require[counter].
        pagesCount = json.getJsonObject("counter").getInteger("page_count");

        for (int i = 0; i < itemsJson.length(); ++i) {
            SafeJsonObject itemJson = itemsJson.getJsonObject(i);
            SafeJsonObject userJson = itemJson.getJsonObject("user");
            SafeJsonObjectExtended userJsonExtended = new SafeJsonObjectExtended(userJson);
            SafeJsonObject voteJson = itemJson.getJsonObject("vote");
            SafeJsonObjectExtended voteJsonExtended = new SafeJsonObjectExtended(voteJson);
            long userId = userJson.getLong("id");

            // Load the cached vote for this user, if any
            PhotoVoteData vote;
            // The cache lookup and object assembly hold the database monitor, the same one taken
            // later by the delete and the write.
            synchronized (photoRepo.database) {
                SafeCursor cursor = photoRepo.query("SELECT PAGE, POSITION, DATA FROM PHOTO_VOTES WHERE ID = ? AND PHOTO_ID = ? AND ALBUM_ID = ?",
                        String.valueOf(userId), String.valueOf(photoId), String.valueOf(albumId));
                vote = new PhotoVoteData();
                vote.profileData = photoRepo.profileRepository.loadProfile(userId);
                vote.photoData = photoRepo.loadPhoto(photoId, albumId);
                // A cached row supplies page, position and the serialized VoteInfo; with no row
                // only the profile and photo are set at this point.
                if (cursor.moveToNext()) {
                    vote.page = cursor.getInt(0);
                    vote.position = cursor.getInt(1);
                    PhotoVoteData.VoteInfo voteInfo = (PhotoVoteData.VoteInfo) BaseDao.deserialize(cursor.getBlob(2));
                    // A blob that deserializes to null is replaced with an empty VoteInfo, so the
                    // putTime and rating writes below have an object to fill.
                    if (voteInfo == null) {
                        voteInfo = new PhotoVoteData.VoteInfo();
                    }
                    vote.voteInfo = voteInfo;
                }
                cursor.close();
            }

            // Page and position from the cache are overwritten with the current ones, so a vote
            // that moved to another page is stored under its new page.
            vote.page = page;
            vote.position = i;
            // Profile fields from the response replace those of the loaded profile. The extended
            // wrapper converts sex, country id, online status, visit time and avatar URL into the
            // app's types.
            vote.profileData.profileInfo.name = userJson.getString("username");
            vote.profileData.profileInfo.age = userJson.getInteger("age");
            vote.profileData.profileInfo.gender = userJsonExtended.gender("sex");
            vote.profileData.profileInfo.country = userJsonExtended.country("country_id");
            vote.profileData.profileInfo.city = userJson.getString("city");
            vote.profileData.profileInfo.onlineStatus = userJsonExtended.onlineStatus("online_status");
            vote.profileData.profileInfo.lastVisitTime = userJsonExtended.dateTime("last_visit_time");
            vote.profileData.profileInfo.avatar = userJsonExtended.avatar("avatar_url");
            profilesToSave.add(vote.profileData);

            vote.voteInfo.putTime = voteJsonExtended.dateTime("putdate");
            vote.voteInfo.rating = voteJson.getInteger("rating");

            votesToUpdate.add(vote);
        }

        // Returning here leaves the list and pagesCount set but the database untouched.
        if (!cacheResponse) {
            return;
        }

        profileRepo.saveProfiles(profilesToSave);

        // Replace the cached votes of this page
        synchronized (photoRepo.database) {
            // Every cached vote of this page is deleted first, so users who no longer appear on it
            // are dropped before the page's new votes are written.
            photoRepo.execute("DELETE FROM PHOTO_VOTES WHERE PAGE = ? AND PHOTO_ID = ? AND ALBUM_ID = ?",
                    String.valueOf(page), String.valueOf(photoId), String.valueOf(albumId));
        }
        synchronized (photoRepo.database) {
            // All votes of the page are written in one session, which is closed even if a save
            // throws.
            BaseDao.WriteSession transaction = photoRepo.openSession();
            try {
                for (PhotoVoteData vote : votesToUpdate) {
                    PhotoDataRepository.savePhotoVote(vote, transaction);
                }
            } finally {
                transaction.close();
            }
        }
    }
}
