/*
 * Each invoke builds a new PhotosDao.PhotoKey on the database of the repository's dao. It takes
 * the profile, photo and album ids from the captured PhotoIdent.
 */
package ru.dalmenix.search2.repositories;

import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.dao.PhotosDao;

public final class RequestParamsFactory implements Function0 {
    public final PhotoDetailsRepository.PhotoIdent $params;
    public final PhotoDetailsRepository this$0;

    public RequestParamsFactory(PhotoDetailsRepository photoDetailsRepository, PhotoDetailsRepository.PhotoIdent photoIdent) {
        this.this$0 = photoDetailsRepository;
        this.$params = photoIdent;
    }

    @Override 
    public final Object invoke() {
        PhotosDao dao = this.this$0.dao;
        PhotoDetailsRepository.PhotoIdent params = this.$params;
        // The PhotoIdent fields are read when invoke runs, not when the factory is built.
        return new PhotosDao.PhotoKey(dao.database, params.profileId, params.photoId, params.albumId);
    }
}
