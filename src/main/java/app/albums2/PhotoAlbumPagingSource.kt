/*
 * Loads one page of a profile's albums from the local PhotoCache instead of the network, and maps
 * each item back to its stored page.
 */
package app.albums2

import app.data.PhotoCache
import app.paging.TaborPagingSource
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumPagingSource(
    private val photosDao: PhotoCache,
    private val profileId: Long
) : TaborPagingSource<PhotoAlbumData>() {

    override suspend fun loadPage(page: Int): List<PhotoAlbumData> {

        val list = photosDao.loadAlbums(
            profileId,
            page
        )
        return list
    }

    override fun getItemPage(item: PhotoAlbumData): Int {
        return item.page
    }
}
