/*
 * Turns a gallery menu choice into a repository call or a UI event for the photo currently shown.
 * Branches either change photo settings through the details repository, fetch data to attach to an
 * event, or just forward an event, and any unlisted item is ignored. Exceptions thrown inside a
 * branch are caught and emitted as a wrapped error event rather than propagating to the caller.
 */
package photoviewer

import app.gallery.GalleryMenuItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.RotatePhotoCommand

suspend fun NewPhotoViewerViewModel.onMenuAction(action: GalleryMenuItem) {
    // Without a resolved photo identity no action runs, not even copying the link.
    val ident = currentPhotoIdent() ?: return
    try {
        when (action) {
            GalleryMenuItem.AllowCommentsItem -> photoDetailsRepository.setCommentsBlocked(ident, false)
            is GalleryMenuItem.CopyLinkItem -> events.emit(PhotoViewerEvent.CopyLink(action.url))
            GalleryMenuItem.DisableCommentsItem -> photoDetailsRepository.setCommentsBlocked(ident, true)
            GalleryMenuItem.DeleteItem -> events.emit(PhotoViewerEvent.ShowDeleteDialog)
            GalleryMenuItem.EditPhotoItem -> {
                // The photo data load runs on the IO dispatcher, and a null result throws at the
                // assertion below and surfaces as an error event.
                val photoData = withContext(Dispatchers.IO) {
                    photoDataRepository.getPhotoData(ident.photoId, ident.albumId)
                }
                events.emit(PhotoViewerEvent.EditPhoto(photoData!!))
            }
            is GalleryMenuItem.ReportProfileItem -> {
                val page = profilesRepository.loadProfile(action.profileId)
                events.emit(PhotoViewerEvent.ProfileName(page.profileInfo.name))
            }
            GalleryMenuItem.ReportPhotoItem -> events.emit(PhotoViewerEvent.ReportPhoto(ident.photoId))
            GalleryMenuItem.RotateLeftItem -> rotatePhoto(RotatePhotoCommand.Rotation.Left)
            GalleryMenuItem.RotateRightItem -> rotatePhoto(RotatePhotoCommand.Rotation.Right)
            GalleryMenuItem.SetPrimaryItem -> photoDetailsRepository.setPrimaryPhoto(ident)
            else -> Unit
        }
    } catch (error: Throwable) {
        events.emit(PhotoViewerEvent.Error(TaborError.wrap(error)))
    }
}
