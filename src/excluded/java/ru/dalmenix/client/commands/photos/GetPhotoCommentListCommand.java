/*
 * Fetches one page of comments on a photo, either standalone or inside an album, and caches the
 * results. parseResponse writes the photo's total comment count. It then builds a comment record
 * for each item together with its author's profile fields, saves the authors in one batch, and
 * replaces whatever was cached for this page with the new comments. getPagesCount and getList
 * return only what parseResponse stored, so they are meaningful only after it has run.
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
import ru.dalmenix.smileassetdictionary.SmileAssetDictionary;
import ru.dalmenix.structures.PhotoCommentData;
import ru.dalmenix.structures.PhotoData;
import ru.dalmenix.structures.ProfileData;

public class GetPhotoCommentListCommand implements TaborPaginationCommand<PhotoCommentData> {
    /**
     * Sent as the "limit" parameter, so a full page holds up to 20 comments.
     */
    public static final int ITEMS_PER_PAGE = 20;

    private final ProfileDataRepository profileDataRepository = ServiceLocator.getService(ProfileDataRepository.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    /**
     * Filled by parseResponse and never cleared, so a second call on the same instance appends to
     * the earlier results.
     */
    private final List<PhotoCommentData> photoCommentDataList = new ArrayList<>();
    private final long profileId;
    private final long photoId;
    private final long albumId;
    /**
     * Zero-based on the client side; converted when the request is built.
     */
    private final int page;
    /**
     * Stays 0 until parseResponse reads the counter.
     */
    private int pagesCount;

    public GetPhotoCommentListCommand(final long profileId, final long photoId, final long albumId, final int page) {
        this.profileId = profileId;
        this.photoId = photoId;
        this.albumId = albumId;
        this.page = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/comments");
        request.setCacheEnabled(false);
        request.setMethod("GET");
        // The server counts pages from one, so page 0 is requested as page=1 and page 3 as page=4.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // The same zero-album rule as photo deletion: albumId 0 means a standalone photo.
        request.setQueryParameter("type", albumId == 0 ? "photo" : "album_photo");
        request.setQueryParameter("id", String.valueOf(photoId));
        // Asks the server to include the "items" array and the "counter" object, both of which
        // parseResponse reads.
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final SafeJsonObject object = new SafeJsonObject(response.getBody());

        final SafeJsonArray items = object.getJsonArray("items");
        final SafeJsonObject counter = object.getJsonObject("counter");

        final PhotoData photoData = photoDataRepository.queryPhotoData(photoId, albumId);
        // counter.count is the total across all pages, not the size of this page, so the photo's
        // commentsCount is overwritten with the full total.
        photoData.photoInfo.commentsCount = counter.getInteger("count");
        photoDataRepository.insertPhotoData(photoData);

        pagesCount = counter.getInteger("page_count");

        final List<ProfileData> lists = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {
            final SafeJsonObject item = items.getJsonObject(i);

            final SafeJsonObject comment = item.getJsonObject("comment");
            final SafeJsonObjectExtended commentExtended = new SafeJsonObjectExtended(comment);

            final SafeJsonObject user = item.getJsonObject("user");
            final SafeJsonObjectExtended userExtended = new SafeJsonObjectExtended(user);

            // Each comment record is looked up by comment id and album id, then tagged with this
            // page and its index within the reply. That keeps the order within the page, so the
            // third item gets position 2.
            final PhotoCommentData photoCommentData = photoDataRepository.queryPhotoCommentData(comment.getLong("id"), albumId);
            photoCommentData.page = page;
            photoCommentData.position = i;
            photoCommentData.photoData = photoDataRepository.queryPhotoData(photoId, albumId);
            photoCommentData.photoCommentInfo.putDate = commentExtended.dateTime("putdate");
            // The raw text is passed through SmileAssetDictionary.shortNameToUnicode before it is
            // stored.
            photoCommentData.photoCommentInfo.text = SmileAssetDictionary.shortNameToUnicode(comment.getString("text"), false);
            // The author profile is loaded by user id and its displayed fields are overwritten
            // from the "user" object of this item.
            photoCommentData.profileData = profileDataRepository.queryProfileData(user.getLong("id"));
            photoCommentData.profileData.profileInfo.avatar = userExtended.avatar("avatar_url");
            photoCommentData.profileData.profileInfo.name = user.getString("username");
            photoCommentData.profileData.profileInfo.age = user.getInteger("age");
            photoCommentData.profileData.profileInfo.city = user.getString("city");
            photoCommentData.profileData.profileInfo.country = userExtended.country("country_id");
            photoCommentData.profileData.profileInfo.gender = userExtended.gender("sex");
            photoCommentData.profileData.profileInfo.onlineStatus = userExtended.onlineStatus("online_status");
            photoCommentData.profileData.profileInfo.lastVisitTime = userExtended.dateTime("last_visit_time");

            // Profiles are gathered here so they can be saved in one batch after the loop.
            lists.add(photoCommentData.profileData);
            photoCommentDataList.add(photoCommentData);
        }

        // Authors are saved first, then the cached comments of this page are deleted and the new
        // ones inserted. Deleting before inserting means a comment that has moved off this page on
        // the server no longer lingers in the cache for it.
        profileDataRepository.insertProfileDataList(lists);
        photoDataRepository.deletePhotoCommentsPage(page, profileId, photoId, albumId);
        photoDataRepository.insertPhotoCommentDataList(photoCommentDataList);
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<PhotoCommentData> getList() {
        return photoCommentDataList;
    }
}
