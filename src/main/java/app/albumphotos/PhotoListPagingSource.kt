/*
 * Fetches one page of an album's photo list from the server for the paging mediator. loadPage
 * builds GetPhotoListCommand from the profile, the album, the page number and an optional
 * password, waits for awaitCommand to finish, and then returns the command's list; getItemPage
 * reports the page each photo came from.
 */
package app.albumphotos

import app.delegates.awaitCommand
import app.paging.TaborPageRemoteMediator

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.data.PhotoData

internal class PhotoListPagingSource(
    private val coreTaborClient: CoreTaborClient,
    private val profileId: Long,
    private val albumId: Long,
    private val password: String?,
) : TaborPageRemoteMediator<PhotoData>() {
    override suspend fun loadPage(page: Int): List<PhotoData> {
        val command = GetPhotoListCommand(
            profileId,
            albumId,
            page,
            password,
        )
        coreTaborClient.awaitCommand(this, command)
        return command.list
    }

    override fun getItemPage(t: PhotoData): Int {
        return t.page
    }
}
