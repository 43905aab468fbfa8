/*
 * Each invoke builds a new PhotosDao.PhotoPair on the database of the repository's dao. The pair
 * holds the profile and album ids captured at construction.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.dao.PhotosDao;

public final class RequestFactory implements Function0 {
    public final long $albumId;
    public final long $profileId;
    public final PhotoDetailsRepository this$0;

    public RequestFactory(PhotoDetailsRepository photoDetailsRepository, long profileId, long albumId) {
        this.this$0 = photoDetailsRepository;
        this.$profileId = profileId;
        this.$albumId = albumId;
    }

    @Override 
    public final Object invoke() {
        PhotosDao dao = this.this$0.dao;
        // The ids go in the order profile id, then album id.
        return new PhotosDao.PhotoPair(dao.database, this.$profileId, this.$albumId);
    }
}
