/*
 * Fetches one page of a profile's photos, optionally limited to an album and unlocked with a
 * password, and mirrors it into the local photo cache. makeRequest builds the paged query.
 * parseResponse fills a PhotoData for each returned photo from PhotoCache, links the owner profile
 * and album, and gives each photo its position across all pages. It then records the page count
 * and, when the server sends one, the total photo count on the profile or album. The page's photos
 * replace the cached page as one unit, and the getters return default values until parseResponse
 * runs.
 */
package ru.dalmenix.search2.client.commands.photos;

import java.util.ArrayList;
import java.util.List;

import ru.dalmenix.search2.utils.utils.ServiceLocator;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray;
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject;

import ru.dalmenix.search2.client.api.TaborHttpRequest;
import ru.dalmenix.search2.client.api.TaborHttpResponse;
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended;
import ru.dalmenix.search2.client.commands.TaborPaginationCommand;
import app.data.PhotoCache;
import ru.dalmenix.search2.dao.ProfileDao;
import ru.dalmenix.search2.data.PhotoAlbumData;
import ru.dalmenix.search2.data.PhotoData;
import ru.dalmenix.search2.data.ProfileData;

public class GetPhotoListCommand implements TaborPaginationCommand<PhotoData> {
    /**
     * Page size. The limit parameter and the index calculation both use the literal 14, so all
     * three must agree.
     */
    public static final int ITEMS_PER_PAGE = 14;
    private long firstId;
    private boolean hasData;
    private int pagesCount;
    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
    private final PhotoCache photoDataRepository = ServiceLocator.getService(PhotoCache.class);
    private final List<PhotoData> photoDataList = new ArrayList<>();
    /**
     * Stays 0 unless the response counter contains a count.
     */
    private int count = 0;
    private final long profileId;
    private final long albumId;
    private final int page;
    private final String password;

    public GetPhotoListCommand(long profileId, long albumId, int page, String password) {
        this.profileId = profileId;
        this.albumId = albumId;
        this.page = page;
        this.password = password;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        TaborHttpRequest taborHttpRequest = new TaborHttpRequest();
        taborHttpRequest.setPath("/photos/lists");
        taborHttpRequest.setCacheEnabled(false);
        taborHttpRequest.setMethod("GET");
        // page is zero-based here and one-based on the server: page 0 is requested as page=1.
        taborHttpRequest.setQueryParameter("page", String.valueOf(this.page + 1));
        taborHttpRequest.setQueryParameter("user_id", String.valueOf(this.profileId));
        taborHttpRequest.setQueryParameter("limit", String.valueOf(14));
        taborHttpRequest.setQueryParameter("require[photos]", "true");
        taborHttpRequest.setQueryParameter("require[counter]", "true");
        String password = this.password;
        if (password != null) {
            taborHttpRequest.setQueryParameter("password", password);
        }
        long albumId = this.albumId;
        if (albumId != 0) {
            taborHttpRequest.setQueryParameter("album_id", String.valueOf(albumId));
        }
        return taborHttpRequest;
    }

    @Override
    public void parseResponse(TaborHttpResponse taborHttpResponse) {
        SafeJsonObject safeJsonObject = new SafeJsonObject(taborHttpResponse.getBody());
        SafeJsonArray jsonArray = safeJsonObject.getJsonArray("photos");
        // The owner profile is loaded once and attached to every photo on the page.
        ProfileData queryProfileData = this.profileDataRepository.loadProfile(this.profileId);
        for (int i = 0; i < jsonArray.length(); i++) {
            SafeJsonObject jsonObject = jsonArray.getJsonObject(i);
            SafeJsonObjectExtended safeJsonObjectExtended = new SafeJsonObjectExtended(jsonObject);
            // Photos are looked up by server id and the command's album, and the record returned
            // is then overwritten field by field.
            PhotoData queryPhotoData = this.photoDataRepository.loadPhoto(jsonObject.getLong("id"), this.albumId);
            queryPhotoData.page = this.page;
            queryPhotoData.position = i;
            queryPhotoData.profileData = queryProfileData;
            queryPhotoData.photoInfo.photo = safeJsonObjectExtended.avatar("url");
            queryPhotoData.photoInfo.rating = jsonObject.getInteger("rating");
            queryPhotoData.photoInfo.votesCount = jsonObject.getInteger("votes_count");
            queryPhotoData.photoInfo.commentsCount = jsonObject.getInteger("comments_count");
            // A null title is stored as an empty string.
            queryPhotoData.photoInfo.title = jsonObject.isNull("title") ? "" : jsonObject.getString("title");
            queryPhotoData.photoInfo.status = safeJsonObjectExtended.getPhotoStatus("status");
            queryPhotoData.photoInfo.putDate = safeJsonObjectExtended.date("putdate");
            queryPhotoData.photoInfo.isPrimary = jsonObject.getBoolean("primary_photo");
            // Position across all pages: the fourth photo on page 2 gets index 2 * 14 + 3 = 31.
            queryPhotoData.photoInfo.index = (this.page * 14) + i;
            // Every photo parsed here is marked as having a valid index and as loaded.
            queryPhotoData.photoInfo.isIndexValid = true;
            queryPhotoData.photoInfo.wasLoaded = true;
            // loadAlbum is called for each photo with the same album id, so every photo receives
            // the record for this command's album.
            queryPhotoData.photoAlbumData = this.photoDataRepository.loadAlbum(this.albumId);
            this.photoDataList.add(queryPhotoData);
        }
        this.pagesCount = safeJsonObject.getJsonObject("counter").getInteger("page_count");
        // count is optional in the counter. Without it, the count field and the profile or album
        // totals are left unchanged.
        if (safeJsonObject.getJsonObject("counter").hasName("count")) {
            this.count = safeJsonObject.getJsonObject("counter").getInteger("count");
            editPhotosCount(this.count);
        }
        // hasData is decided before the cache write, and the page is replaced even when the list
        // is empty.
        this.hasData = !this.photoDataList.isEmpty();
        this.photoDataRepository.replacePhotosByPage(this.page, this.profileId, this.albumId, this.photoDataList);
        if (this.hasData) {
            // firstId stays 0 for an empty page.
            this.firstId = this.photoDataList.get(0).id;
        }
    }

    // Without an album the count belongs to the profile, otherwise to the album.
    private void editPhotosCount(int photosCount) {
        if (this.albumId == 0) {
            ProfileData queryProfileData = this.profileDataRepository.loadProfile(this.profileId);
            queryProfileData.profileInfo.photosCount = photosCount;
            this.profileDataRepository.saveProfile(queryProfileData);
            return;
        }
        PhotoAlbumData queryPhotoAlbumData = this.photoDataRepository.loadAlbum(this.albumId);
        // The album's owner id is set to this profile before saving, linking the saved album to
        // the profile whose photos were listed.
        queryPhotoAlbumData.profileData.id = this.profileId;
        queryPhotoAlbumData.photoAlbumInfo.photosCount = photosCount;
        this.photoDataRepository.saveAlbum(queryPhotoAlbumData);
    }

    public long albumId() {
        return this.albumId;
    }

    public String password() {
        return this.password;
    }

    public boolean hasData() {
        return this.hasData;
    }

    public long getFirstId() {
        return this.firstId;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public int getPagesCount() {
        return this.pagesCount;
    }

    @Override
    public List<PhotoData> getList() {
        return this.photoDataList;
    }
}
