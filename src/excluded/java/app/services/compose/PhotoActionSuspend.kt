/*
 * Shows a message event as a snackbar and runs the event's optional action callback if the user
 * pressed the snackbar's action.
 */
package app.services.compose

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import app.upload.CustomSnackbarVisuals
import app.upload.PhotoIntent

internal class PhotoActionSuspend(
    private val channel: SnackbarHostState,
    private val action: PhotoIntent.PhotosEventBase
) {
    suspend operator fun invoke() {
        // Unchecked cast: any event other than ShowMessageEvent throws ClassCastException, so
        // callers must pass only that type.
        val message = action as PhotoIntent.PhotosEventBase.ShowMessageEvent
        // showSnackbar suspends until the snackbar is dismissed or its action is taken, and then
        // returns which one happened.
        val result = channel.showSnackbar(
            visuals = CustomSnackbarVisuals(
                message = message.message,
                actionLabel = message.actionLabel,
                title = message.title,
                isShowClose = message.isShowClose
            )
        )
        if (result == SnackbarResult.ActionPerformed) {
            message.onAction?.invoke()
        }
    }
}
