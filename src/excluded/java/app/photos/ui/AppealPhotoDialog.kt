/*
 * Renders the body of a photo appeal dialog inside a BoxScope: a centred title, a comment field
 * and, when the appeal state carries an action, a submit button. The comment text is held in state
 * remembered by this composable, so it survives recomposition but starts empty again whenever the
 * content re-enters composition. Tapping the button passes the typed comment string to
 * appeal.dialogData.
 */
package app.photos.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.cityinput.TextInput
import app.dialog2.DialogState
import app.registration.ActionButton
import app.ui.calling.ThemeColors2
import ru.dalmenix.search.R

internal class AppealPhotoDialog(val appeal: DialogState.TextInputAppealState) :
    @Composable BoxScope.() -> Unit {

    @Composable
    override fun invoke(item: BoxScope) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 40.dp, bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.details_appeal_photo),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = ThemeColors2.localOnSurface.current.title,
            )
            Spacer(Modifier.height(20.dp))

            // Updated by the TextInput change callback below and read only when the button is
            // tapped.
            val comments = remember { mutableStateOf("") }
            TextInput(
                comments.value,
                255,
                4,
                4,
                false,
                stringResource(R.string.placeholder_appeal_comment),
            ) { value: String -> comments.value = value }

            // The button is shown only if dialogData is non-null at composition time; the click
            // reads appeal.dialogData again with a safe call, so if it has become null by then the
            // tap does nothing.
            val dialogData = appeal.dialogData
            if (dialogData != null) {
                Spacer(Modifier.height(24.dp))
                ActionButton(stringResource(R.string.appeal_photo)) {
                    appeal.dialogData?.invoke(comments.value)
                }
            }
        }
    }
}
