/*
 * Emits the OpenVipScreen event through the view model's events from a suspending call.
 */
package photoviewer

internal suspend fun NewPhotoViewerViewModel.onOpenVip() {
    events.emit(PhotoViewerEvent.OpenVipScreen)
}
