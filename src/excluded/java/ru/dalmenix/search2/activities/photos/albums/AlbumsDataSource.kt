/*
 * Reads stored pages of one profile's albums from PhotoDataRepository by page number. pageOf gives
 * the base class the page each album belongs to.
 */
package ru.dalmenix.search2.activities.photos.albums

import ru.dalmenix.search2.common.TaborPageDataSource
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.data.PhotoAlbumData

class AlbumsDataSource(private val photosDao: PhotoDataRepository, private val profileId: Long) : TaborPageDataSource<PhotoAlbumData>() {
  override suspend fun queryList(page: Int): List<PhotoAlbumData> {
    return photosDao.queryPhotoAlbumDataList(profileId, page)
  }

  override fun pageOf(t: PhotoAlbumData) = t.page
}
