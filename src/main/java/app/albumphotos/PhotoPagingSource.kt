/*
 * Reads an album's photos from the local PhotoCache for paging: countItems gives the total, and
 * loadRange returns the slice starting at offset. loadPhotos takes offset before limit, the
 * reverse of loadRange's parameter order.
 */
package app.albumphotos

import app.data.PhotoCache
import app.paging.CountingPagingSource

import ru.dalmenix.search2.data.PhotoData

class PhotoPagingSource(private val photosDao: PhotoCache, private val profileId: Long, private val albumId: Long): CountingPagingSource<PhotoData>() {
    override suspend fun countItems(): Int {
        return photosDao.countPhotos(profileId, albumId)
    }

    override suspend fun loadRange(limit: Int, offset: Int): List<PhotoData> {
        return photosDao.loadPhotos(profileId, albumId, offset, limit)
    }
}
