/*
 * Sends a block appeal for one photo through the view model's repository, then shows a
 * waiting-for-decision message. A TaborErrorException from either step goes to the view model's
 * error handler.
 */
package app.services.compose

import app.upload.PhotoIntent
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.exceptions.TaborErrorException

internal class AppealPhotoSuspend(
    private val viewModel: PhotosViewModel,
    private val photoId: Long,
    private val appealData: PhotoIntent.PhotosIntent.AppealPhotoIntent
) {
    suspend operator fun invoke() {
        try {
            viewModel.photoRepository().appealPhoto(photoId, viewModel.currentUserId(), appealData.message)
            // Reached only when the appeal call returned without throwing.
            viewModel.sendEvent(
                PhotoIntent.PhotosEventBase.ShowMessageEvent(
                    message = viewModel.getString(R.string.photo_block_appeal_decision_wait)
                )
            )
        } catch (e: TaborErrorException) {
            viewModel.handleError(e)
        }
    }
}
