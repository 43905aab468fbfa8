/*
 * Emits OpenProfile carrying the given profile id through the view model's events.
 */
package photoviewer

internal suspend fun NewPhotoViewerViewModel.onProfileClick(profileId: Long) {
    events.emit(PhotoViewerEvent.OpenProfile(profileId))
}
