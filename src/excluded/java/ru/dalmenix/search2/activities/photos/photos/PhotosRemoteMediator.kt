/*
 * Loads one album's photos page by page for the shared page mediator. Each request builds a
 * photo-list command for the profile, album, page and optional password, then returns the list
 * that the command holds.
 */
package ru.dalmenix.search2.activities.photos.photos

import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.GetPhotoListCommand
import ru.dalmenix.search2.common.TaborPageRemoteMediator
import ru.dalmenix.search2.data.PhotoData

class PhotosRemoteMediator(
   private val coreTaborClient: CoreTaborClient,
   private val profileId: Long,
   private val albumId: Long,
   private val password: String?
) : TaborPageRemoteMediator<PhotoData>() {
   override suspend fun requestList(page: Int): List<PhotoData> {
      val command = GetPhotoListCommand(
         profileId,
         albumId,
         page,
         password
      )
      coreTaborClient.asyncRequest(this, command)
      // The list is read from the command only after the request call has returned.
      return command.list
   }

   /**
    * Tells the base mediator which page an item came from, using the page number stored on each
    * photo.
    */
   override fun pageOf(t: PhotoData): Int = t.page
}
