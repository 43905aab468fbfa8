/*
 * Fetches one page of the users who voted on a photo and caches them locally. makeRequest builds
 * the paged query. parseResponse turns each returned item into a PhotoVoteData record from
 * PhotoDataRepository and fills in the voter's profile and the vote details. It then writes the
 * profiles and votes back through the two repositories. The parsed votes and the page count stay
 * in fields read by getList and getPagesCount, so those only hold results after parseResponse has
 * run.
 */
package ru.dalmenix.client.commands.photos;

import java.util.ArrayList;
import java.util.List;

import org.quanotro.utils.ServiceLocator;
import org.quanotro.utils.safejson.SafeJsonArray;
import org.quanotro.utils.safejson.SafeJsonObject;

import ru.dalmenix.client.api.TaborHttpRequest;
import ru.dalmenix.client.api.TaborHttpResponse;
import ru.dalmenix.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.client.commands.TaborPaginationCommand;
import ru.dalmenix.repositories.PhotoDataRepository;
import ru.dalmenix.repositories.ProfileDataRepository;
import ru.dalmenix.structures.PhotoVoteData;
import ru.dalmenix.structures.ProfileData;

public class GetPhotoVotesListCommand implements TaborPaginationCommand<PhotoVoteData> {
    /**
     * Page size. The limit query parameter sends the literal 9, so the two must be changed
     * together.
     */
    public static final int ITEMS_PER_PAGE = 9;
    private int pagesCount;
    private final ProfileDataRepository profileRepo = (ProfileDataRepository) ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoRepo = (PhotoDataRepository) ServiceLocator.getService(PhotoDataRepository.class);
    private final List<PhotoVoteData> votesToUpdate = new ArrayList<>();
    private final long photoId;
    private final long albumId;
    /**
     * Zero-based page index used locally; the server receives it plus one.
     */
    private final int page;

    public GetPhotoVotesListCommand(long photoId, long albumId, int page) {
        this.photoId = photoId;
        this.albumId = albumId;
        this.page = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest taborHttpRequest = new TaborHttpRequest();
        taborHttpRequest.setPath("/photos/votes");
        taborHttpRequest.setCacheEnabled(false);
        taborHttpRequest.setQueryParameter("photo_id", String.valueOf(this.photoId));
        taborHttpRequest.setQueryParameter("album_id", String.valueOf(this.albumId));
        // Converts the zero-based page to the server's numbering: page 0 is sent as page=1, page 4
        // as page=5.
        taborHttpRequest.setQueryParameter("page", String.valueOf(this.page + 1));
        taborHttpRequest.setQueryParameter("limit", String.valueOf(9));
        taborHttpRequest.setQueryParameter("require[items]", "true");
        taborHttpRequest.setQueryParameter("require[counter]", "true");
        // An album id of 0 means the photo is not in an album, so the type switches between the
        // plain and album photo kinds; the other photo commands use the same rule.
        taborHttpRequest.setQueryParameter("type", this.albumId == 0 ? "photo" : "album_photo");
        return taborHttpRequest;
    }

    @Override
    public void parseResponse(TaborHttpResponse taborHttpResponse) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(taborHttpResponse.getBody());
        SafeJsonArray jsonArray = safeJsonObject.getJsonArray("items");
        List<ProfileData> arrayList = new ArrayList<>();
        // The page count is read before the items, from the counter object requested through
        // require[counter].
        this.pagesCount = safeJsonObject.getJsonObject("counter").getInteger("page_count");
        for (int i = 0; i < jsonArray.length(); i++) {
            SafeJsonObject jsonObject = jsonArray.getJsonObject(i);
            SafeJsonObject userObject = jsonObject.getJsonObject("user");
            SafeJsonObjectExtended safeJsonObjectExtended = new SafeJsonObjectExtended(userObject);
            SafeJsonObject voteObject = jsonObject.getJsonObject("vote");
            SafeJsonObjectExtended voteObjectExtended = new SafeJsonObjectExtended(voteObject);
            // Each vote record is looked up by voter id, photo and album, so the repository
            // decides whether an existing record is reused. Its fields are then overwritten from
            // the response.
            PhotoVoteData queryPhotoVoteData = this.photoRepo.queryPhotoVoteData(userObject.getLong("id"), this.photoId, this.albumId);
            queryPhotoVoteData.page = this.page;
            // page and position record where the vote appeared: the fourth item of page 2 gets
            // page 2, position 3.
            queryPhotoVoteData.position = i;
            queryPhotoVoteData.profileData.profileInfo.name = userObject.getString("username");
            queryPhotoVoteData.profileData.profileInfo.age = userObject.getInteger("age");
            queryPhotoVoteData.profileData.profileInfo.gender = safeJsonObjectExtended.gender("sex");
            queryPhotoVoteData.profileData.profileInfo.country = safeJsonObjectExtended.country("country_id");
            queryPhotoVoteData.profileData.profileInfo.city = userObject.getString("city");
            queryPhotoVoteData.profileData.profileInfo.onlineStatus = safeJsonObjectExtended.onlineStatus("online_status");
            queryPhotoVoteData.profileData.profileInfo.lastVisitTime = safeJsonObjectExtended.dateTime("last_visit_time");
            queryPhotoVoteData.profileData.profileInfo.avatar = safeJsonObjectExtended.avatar("avatar_url");
            // The profile is collected after its fields are filled, so the batch insert below
            // writes the updated voter data.
            arrayList.add(queryPhotoVoteData.profileData);
            queryPhotoVoteData.voteInfo.putTime = voteObjectExtended.dateTime("putdate");
            queryPhotoVoteData.voteInfo.rating = voteObject.getInteger("rating");
            this.votesToUpdate.add(queryPhotoVoteData);
        }
        // Profiles are stored before the votes that reference them. The vote page for this photo
        // and album is deleted, using the same page key stamped on each vote, and only then is the
        // new list inserted.
        this.profileRepo.insertProfileDataList(arrayList);
        this.photoRepo.deletePhotoVotesPage(this.page, this.photoId, this.albumId);
        this.photoRepo.insertPhotoVoteDataList(this.votesToUpdate);
    }

    @Override
    public int getPagesCount() {
        return this.pagesCount;
    }

    @Override
    public List<PhotoVoteData> getList() {
        return this.votesToUpdate;
    }
}
