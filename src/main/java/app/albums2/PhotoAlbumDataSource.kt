/*
 * Fetches one page of a profile's photo albums from the server by sending GetPhotoAlbumListCommand
 * through CoreTaborClient. It serves as the remote side of TaborPageRemoteMediator paging.
 */
package app.albums2

import app.delegates.awaitCommand
import app.paging.TaborPageRemoteMediator
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.GetPhotoAlbumListCommand
import ru.dalmenix.search2.data.PhotoAlbumData

class PhotoAlbumDataSource(
    private val coreTaborClient: CoreTaborClient,
    private val profileId: Long
) : TaborPageRemoteMediator<PhotoAlbumData>() {

    override suspend fun loadPage(page: Int): List<PhotoAlbumData> {

        val command = GetPhotoAlbumListCommand(
            profileId,
            page
        )
        // The command's list is read only after awaitCommand returns.
        coreTaborClient.awaitCommand(this, command)
        return command.list
    }

    /**
     * The page number is read from the item itself.
     */
    override fun getItemPage(item: PhotoAlbumData): Int {
        return item.page
    }
}
