/*
 * Loads one page of a profile's cached photo albums from the local PHOTO_ALBUMS table, rebuilding
 * each item from its page, position, id and serialized info blob and attaching that profile.
 */
package app.photoalbum

import app.paging.TaborPagingSource
import ru.dalmenix.search2.dao.BaseDao
import ru.dalmenix.search2.dao.PhotoDataRepository
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumPagingSource(
    private val repository: PhotoDataRepository,
    private val profileId: Long,
) : TaborPagingSource<PhotoAlbumData>() {

    override fun getItemPage(item: PhotoAlbumData): Int {
        return item.page
    }

    override suspend fun loadPage(page: Int): List<PhotoAlbumData> {
        val list = mutableListOf<PhotoAlbumData>()
        // The query and cursor reads run while holding the database object's monitor, so other
        // code locking the same object cannot interleave with them.
        synchronized(repository.database) {
            val cursor = repository.query(
                "SELECT PAGE, POSITION, ID, DATA FROM PHOTO_ALBUMS WHERE PROFILE_ID = ? AND PAGE = ? ORDER BY PAGE, POSITION",
                profileId.toString(),
                page.toString()
            )
            while (cursor.moveToNext()) {
                val profileData = PhotoAlbumData()
                profileData.page = cursor.getInt(0)
                profileData.position = cursor.getInt(1)
                profileData.id = cursor.getLong(2)
                // A blob that deserializes to null falls back to an empty PhotoAlbumInfo, so every
                // returned item has info.
                val info = BaseDao.deserialize(cursor.getBlob(3)) as PhotoAlbumData.PhotoAlbumInfo?
                profileData.photoAlbumInfo = info ?: PhotoAlbumData.PhotoAlbumInfo()
                // The same profileId is loaded again for each row of the page.
                profileData.profileData = repository.profileRepository.loadProfile(profileId)
                list.add(profileData)
            }
            cursor.close()
        }
        // A page with no matching rows yields an empty list.
        return list
    }
}
