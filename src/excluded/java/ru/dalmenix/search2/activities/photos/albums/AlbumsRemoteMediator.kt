/*
 * Fetches one page of a profile's albums from the server. It builds a GetPhotoAlbumListCommand and
 * suspends in asyncRequest, then returns the list the command now holds. pageOf gives each album's
 * page.
 */
package ru.dalmenix.search2.activities.photos.albums

import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.GetPhotoAlbumListCommand
import ru.dalmenix.search2.common.TaborPageRemoteMediator
import ru.dalmenix.search2.data.PhotoAlbumData

class AlbumsRemoteMediator(private val coreTaborClient: CoreTaborClient, private val profileId: Long) : TaborPageRemoteMediator<PhotoAlbumData>() {
  override suspend fun requestList(page: Int): List<PhotoAlbumData> {
    val command = GetPhotoAlbumListCommand(profileId, page)
    coreTaborClient.asyncRequest(this@AlbumsRemoteMediator, command)
    // The list is read only after asyncRequest returns, because the request fills in the command.
    return command.list
  }

  override fun pageOf(t: PhotoAlbumData) = t.page
}
