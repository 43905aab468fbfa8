/*
 * Shows a snackbar whose text is the string resource resId formatted with the owner's name from
 * the UI state. It suspends until the snackbar is dismissed or acted on.
 */
package app.gallery

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import app.upload.CustomSnackbarVisuals
import photoviewer.NewPhotoViewerUiState

suspend fun showStringMessage(
    snackbarHostState: SnackbarHostState,
    context: Context,
    resId: Int,
    state: NewPhotoViewerUiState
) {
    snackbarHostState.showSnackbar(
        CustomSnackbarVisuals(
            message = context.getString(resId, state.ownerName)
        )
    )
}
