/*
 * Feeds network pages of one profile's photo albums to the paged mediator base class, fetching
 * each page with a GetPhotoAlbumListCommand and letting each item report its own page number.
 */
package app.photoalbum

import app.links.request
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.GetPhotoAlbumListCommand
import ru.dalmenix.search2.common.PagedRemoteMediator
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumRemoteMediator(
    private val client: CoreTaborClient,
    private val profileId: Long,
) : PagedRemoteMediator<PhotoAlbumData>() {

    override fun getItemPage(item: PhotoAlbumData): Int {
        return item.page
    }

    override suspend fun requestList(page: Int): List<PhotoAlbumData> {
        val command = GetPhotoAlbumListCommand(profileId, page)
        // The list is read from the command only after request has run it.
        request(client, this, command)
        return command.list
    }
}
