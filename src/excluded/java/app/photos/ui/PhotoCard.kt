/*
 * Shows a photo warning through PhotoListItems.warning, with PhotoWarningContent as the body.
 */
package app.photos.ui

import androidx.compose.runtime.Composable
import app.dialog2.PhotoWarningState
import app.ui2.PhotoListItems

@Composable
fun PhotoCard(state: PhotoWarningState) {
    PhotoListItems.warning(state, 0f, null) {
        PhotoWarningContent(state)
    }
}
