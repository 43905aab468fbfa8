/*
 * Emits a like-click event with the current photo's vote count, or zero if no photo is loaded, and
 * does nothing without a photo identity.
 */
package photoviewer

suspend fun NewPhotoViewerViewModel.onLikesClick() {
    val ident = currentPhotoIdent() ?: return
    val photo = uiState.value.currentPhoto
    events.emit(
        PhotoViewerEvent.LikeClicked(
            photoId = ident.photoId,
            albumId = ident.albumId,
            votesCount = photo?.votesCount ?: 0
        )
    )
}
