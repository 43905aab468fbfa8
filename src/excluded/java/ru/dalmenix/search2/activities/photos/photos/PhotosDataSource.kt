/*
 * Pages one profile's album of photos, with count and select both filtered by the same profile and
 * album ids.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.common.TaborPositionalPagingSource
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.data.PhotoData

class PhotosDataSource(
        private val photosDao: PhotoDataRepository,
        private val profileId: Long,
        private val albumId: Long
) : TaborPositionalPagingSource<PhotoData>() {
    override suspend fun count(): Int = photosDao.queryPhotosCount(profileId, albumId)

    /**
     * The DAO takes offset before limit.
     */
    override suspend fun select(limit: Int, offset: Int): List<PhotoData> = photosDao.queryPhotoDataList(profileId, albumId, offset, limit)
}
