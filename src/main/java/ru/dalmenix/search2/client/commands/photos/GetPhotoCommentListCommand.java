/*
 * Loads one page of comments on a photo, either standalone or inside an album, and mirrors that
 * page into local storage. parseResponse updates the photo's stored comment count and records the
 * page count. For each item it fills a stored comment and its author's profile, and tags the
 * comment with this page and the item's index. Profiles are saved in one batch. Then, holding the
 * database lock, the stored rows for this page are deleted, the new list is written in one
 * session, and weak listeners are notified.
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
import ru.dalmenix.search2.data.PhotoCommentData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;
import ru.dalmenix.search2.repositories.EmojiShortcodeReplacer;
import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

public class GetPhotoCommentListCommand implements TaborPaginationCommand<PhotoCommentData> {
    public static final int ITEMS_PER_PAGE = 20;
    private final ProfileDao profilesDao = ServiceLocator.getService(ProfileDao.class);
    private final PhotoDataRepository photoDataRepository = ServiceLocator.getService(PhotoDataRepository.class);
    /**
     * Filled by parseResponse and returned by getList; it is empty until a response is parsed.
     */
    private final List<PhotoCommentData> photoCommentDataList = new ArrayList<>();
    private final long profileId;
    private final long photoId;
    private final long albumId;
    private final int page;
    /**
     * Stays 0 until parseResponse reads counter.page_count.
     */
    private int pagesCount;

    public GetPhotoCommentListCommand(long profileId, long photoId, long albumId, int page) {
        this.profileId = profileId;
        this.photoId = photoId;
        this.albumId = albumId;
        this.page = page;
    }

    @Override
    public List<PhotoCommentData> getList() {
        return photoCommentDataList;
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/comments");
        request.setCacheEnabled(false);
        request.setMethod("GET");
        // page is zero-based here and one-based for the server, so page 0 requests page 1 with a
        // limit of 20.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        // albumId 0 marks a photo outside any album, so type is photo; any other id gives
        // album_photo.
        request.setQueryParameter("type", albumId == 0 ? "photo" : "album_photo");
        request.setQueryParameter("id", String.valueOf(photoId));
        request.setQueryParameter("require[items]", "true");
        request.setQueryParameter("require[counter]", "true");
        return request;
    }

    @Override
    public void parseResponse(TaborHttpResponse response) {
        SafeJsonObject root = new SafeJsonObject(response.getBody());
        SafeJsonArray items = root.getJsonArray("items");
        SafeJsonObject counter = root.getJsonObject("counter");

        // The photo is loaded and saved back with the server's total comment count before any
        // items are read.
        PhotoData photoData = photoDataRepository.loadPhoto(photoId, albumId);
        photoData.photoInfo.commentsCount = counter.getInteger("count");
        photoDataRepository.savePhoto(photoData);

        pagesCount = counter.getInteger("page_count");
        List<ProfileData> profileDataList = new ArrayList<>();

        for (int i = 0; i < items.length(); i++) {
            SafeJsonObject itemNode = items.getJsonObject(i);

            SafeJsonObject comment = itemNode.getJsonObject("comment");
            SafeJsonObjectExtended commentEx = new SafeJsonObjectExtended(comment);

            SafeJsonObject user = itemNode.getJsonObject("user");
            SafeJsonObjectExtended userEx = new SafeJsonObjectExtended(user);

            // The stored comment is looked up by comment id and album id. Its page and position
            // are then overwritten, so the third item of page 1 gets page 1 and position 2.
            PhotoCommentData photoCommentData = photoDataRepository.loadComment(comment.getLong("id"), albumId);
            photoCommentData.page = page;
            photoCommentData.position = i;

            photoCommentData.photoData = photoDataRepository.loadPhoto(photoId, albumId);
            photoCommentData.photoCommentInfo.putDate = commentEx.dateTime("putdate");
            photoCommentData.photoCommentInfo.text = EmojiShortcodeReplacer.replaceShortcodes(comment.getString("text"));

            // The author's stored profile is refreshed from the user node. Profiles are only
            // collected here and are saved together after the loop.
            photoCommentData.profileData = this.profilesDao.loadProfile(user.getLong("id"));
            photoCommentData.profileData.profileInfo.avatar = userEx.avatar("avatar_url");
            photoCommentData.profileData.profileInfo.name = user.getString("username");
            photoCommentData.profileData.profileInfo.age = user.getInteger("age");
            photoCommentData.profileData.profileInfo.city = user.getString("city");
            photoCommentData.profileData.profileInfo.country = userEx.country("country_id");
            photoCommentData.profileData.profileInfo.gender = userEx.gender("sex");
            photoCommentData.profileData.profileInfo.onlineStatus = userEx.onlineStatus("online_status");
            photoCommentData.profileData.profileInfo.lastVisitTime = userEx.dateTime("last_visit_time");

            profileDataList.add(photoCommentData.profileData);
            photoCommentDataList.add(photoCommentData);
        }

        this.profilesDao.saveProfiles(profileDataList);

        // The delete is keyed by page, profile, photo and album, so rows stored earlier for this
        // page that the server no longer returns do not survive the rewrite.
        synchronized (this.photoDataRepository.database) {
            this.photoDataRepository.execute("DELETE FROM PHOTO_COMMENTS WHERE PAGE = ? AND PROFILE_ID = ? AND PHOTO_ID = ? AND PHOTO_ALBUM_ID = ?",
                    String.valueOf(page), String.valueOf(profileId), String.valueOf(photoId), String.valueOf(albumId));
        }

        synchronized (this.photoDataRepository.database) {
            // All comments are written through one session, which is closed in finally even when a
            // save throws. The listeners are notified afterwards, still inside the same lock.
            BaseDao.WriteSession session = this.photoDataRepository.openSession();
            try {
                for (PhotoCommentData commentData : photoCommentDataList) {
                    PhotoDataRepository.savePhotoComment(commentData, session);
                }
            } finally {
                session.close();
            }

            // The comment lists shown are loaded again.
            this.photoDataRepository.notifyWeakListeners();
        }
    }
}
