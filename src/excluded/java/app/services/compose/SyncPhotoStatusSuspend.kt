/*
 * Reconciles the photos screen with one photo's server state: marks a first-time upload as synced,
 * shows a one-off blocked notice on the files tab, and drops the photo from the pending files
 * list. Notified photo ids are kept in saved preferences.
 */
package app.services.compose

import androidx.compose.material3.SnackbarDuration
import app.upload.PhotoIntent
import app.upload.UploadingFileState
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.photos.photos.models.UploadPhotoPrefData
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoBlockAppealDecision

internal class SyncPhotoStatusSuspend(
    private val photoState: UploadingFileState,
    private val viewModel: PhotosViewModel,
    private val photo: PhotoData
) {

    suspend operator fun invoke() {
        val uiState = viewModel.state

        if (photoState.isUploadedFirstTime) {
            viewModel.sendFileIntent(
                PhotoIntent.FileIntent.MarkPhotoSyncedIntent(photoId = photo.id)
            )
        }
        val isBlocked = photo.photoInfo.blockAppealDecision == PhotoBlockAppealDecision.BLOCKED
        if (
            isBlocked &&
            uiState.value.tab == PhotoIntent.PhotosTab.FILES
        ) {
            // The id checked and stored comes from photoState's photo data, not from photo;
            // nothing is shown when that data or its id is null.
            photoState.photoData?.id?.let { photoId ->
                if (photoId !in viewModel.prefs().blockAppealMessagePhotoIds) {
                    // The id is added and saved before the snackbar is requested, so a later call
                    // for the same photo skips the notice.
                    viewModel.prefs()
                        .copy(
                            blockAppealMessagePhotoIds = viewModel.prefs().blockAppealMessagePhotoIds + photoId
                        )
                        .also {
                            viewModel.sharedData.saveData(UploadPhotoPrefData::class.java, it)
                        }
                    viewModel.sendIntent(
                        PhotoIntent.PhotosIntent.ShowSnackbarIntent(
                            title = viewModel.getString(R.string.photo_block_appeal_decision_blocked),
                            message = viewModel.getString(R.string.photos_item_blocked_full_time),
                            actionLabel = viewModel.getString(R.string.show),
                            duration = SnackbarDuration.Indefinite,
                        ) {
                            viewModel.showBlockedPhotos()
                        }
                    )
                }
            }
        }

        // Example: if files holds an entry with photoId 7 and photo.id is 7, it is removed and the
        // screen navigates to the photo view; otherwise neither intent is sent.
        if (uiState.value.files.any { it.photoId == photo.id }) {
            viewModel.sendFileIntent(PhotoIntent.FileIntent.RemovePhotoIntent(photo.id))
            viewModel.sendIntent(PhotoIntent.PhotosIntent.NavigateToPhotoIntent)
        }
    }
}
