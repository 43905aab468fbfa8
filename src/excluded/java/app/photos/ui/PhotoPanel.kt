/*
 * Wraps the appeal state's content in a ProfileContainer, passing 0.dp and null as its second and
 * third arguments.
 */
package app.photos.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.compose.profile.ProfileContainer
import app.dialog2.DialogState.TextInputAppealState

@Composable
fun ProfilePhotoScreen(appeal: TextInputAppealState) {
    ProfileContainer(appeal, 0.dp, null) {
        ContentHelper(appeal)
    }
}
