/*
 * Fetches one page of a user's photo albums and caches both the albums and the profile's total
 * album count. parseResponse loads the profile once and sets albumsCount from the counter. It then
 * fills one album record per array element, pointing each at that same profile object. Finally it
 * saves the profile, clears the cached albums for this page and saves the new ones. getPagesCount
 * and getList expose only what parseResponse stored.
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
import ru.dalmenix.search2.data.ProfileData;

public class GetPhotoAlbumListCommand implements TaborPaginationCommand<PhotoAlbumData> {
    /**
     * Sent as "limit", so each page holds up to 14 albums.
     */
    public static final int ITEMS_PER_PAGE = 14;

    private final ProfileDao profileDataRepository = ServiceLocator.getService(ProfileDao.class);
    private final PhotoCache photoDataRepository = ServiceLocator.getService(PhotoCache.class);
    /**
     * Appended to by parseResponse and never cleared, so parsing twice doubles the list.
     */
    private final List<PhotoAlbumData> photoAlbumDataList = new ArrayList<>();
    private final long profileId;
    private final int page;
    /**
     * Remains 0 until a response has been parsed.
     */
    private int pagesCount;

    public GetPhotoAlbumListCommand(final long profileId, final int page) {
        this.profileId = profileId;
        this.page = page;
    }

    @Override
    public TaborHttpRequest makeRequest() {
        final TaborHttpRequest request = new TaborHttpRequest();
        request.setPath("/photos/albums");
        request.setCacheEnabled(false);
        // Client pages are zero-based and server pages one-based, so page 0 is sent as 1.
        request.setQueryParameter("page", String.valueOf(page + 1));
        request.setQueryParameter("user_id", String.valueOf(profileId));
        request.setQueryParameter("limit", String.valueOf(ITEMS_PER_PAGE));
        request.setQueryParameter("require[albums]", "true");
        request.setQueryParameter("require[counter]", "true");


        return request;
    }

    @Override
    public void parseResponse(final TaborHttpResponse response) {
        final SafeJsonObject object = new SafeJsonObject(response.getBody());

        final SafeJsonArray albums = object.getJsonArray("albums");
        final SafeJsonObject counter = object.getJsonObject("counter");

        pagesCount = counter.getInteger("page_count");

        final ProfileData profileData = profileDataRepository.loadProfile(profileId);
        // counter.count is the user's total number of albums, not the number on this page.
        profileData.profileInfo.albumsCount = counter.getInteger("count");

        for (int i = 0; i < albums.length(); i++) {
            final SafeJsonObject album = albums.getJsonObject(i);
            final SafeJsonObjectExtended extended = new SafeJsonObjectExtended(album);

            final PhotoAlbumData photoAlbumData = photoDataRepository.loadAlbum(album.getLong("id"));
            // Every album on the page shares this single profile instance.
            photoAlbumData.profileData = profileData;
            photoAlbumData.page = page;
            // The index in the reply array preserves server order within the page, from 0 up to
            // 13.
            photoAlbumData.position = i;
            photoAlbumData.photoAlbumInfo.preview = extended.avatar("preview");
            photoAlbumData.photoAlbumInfo.photosCount = album.getInteger("photos_count");
            photoAlbumData.photoAlbumInfo.title = album.getString("title");
            // Only the date part of putdate is kept; the time is dropped by toLocalDate.
            photoAlbumData.photoAlbumInfo.putDate = extended.dateTime("putdate").toLocalDate();
            photoAlbumData.photoAlbumInfo.status = extended.getPhotoAlbumStatus("status");
            photoAlbumData.photoAlbumInfo.passwordUpdatedAt = extended.dateTime("password_updated_at");

            photoAlbumDataList.add(photoAlbumData);
        }

        // The profile is saved first, then this page's cached albums are removed before the new
        // ones are written. Albums that have left this page on the server therefore do not stay in
        // the cache.
        profileDataRepository.saveProfile(profileData);
        photoDataRepository.deleteAlbumsByPage(profileId, page);
        photoDataRepository.saveAlbums(photoAlbumDataList);
    }

    @Override
    public int getPagesCount() {
        return pagesCount;
    }

    @Override
    public List<PhotoAlbumData> getList() {
        return photoAlbumDataList;
    }
}
