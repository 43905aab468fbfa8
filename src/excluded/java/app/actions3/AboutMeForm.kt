/*
 * Shows the about-me editor: a title, a text field filled with the character's current text, and a
 * Save button. Each keystroke goes through AboutMeTextHandler, which updates the shared length and
 * validity states and sends valid text to the screen model. Save sends the same copied profile
 * again.
 */
package app.actions3

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.FormTitle
import components.SaveButton
import edit.ScreenModel
import fields.AboutMeTextField
import profile.CharacterInfo
import ru.dalmenix.search.R

@Composable
fun AboutMeForm(screenModel: ScreenModel) {
    val character = screenModel.character

    FormTitle(stringResource(R.string.fenbefen_about_me_section))

    val text = remember { mutableStateOf(character.aboutMe) }
    val tooLong = remember { mutableStateOf(text.value.length > 255) }
    // Starts false, so Save stays disabled until the first edit, even when the stored text is
    // already within the limit.
    val isValid = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    AboutMeTextField(
        text = text.value,
        placeholder = stringResource(R.string.edit_profile_info_about_placeholder),
        isError = tooLong.value,
        modifier = screenModel.modifier,
        focusRequester = focusRequester,
        onValueChange = remember(screenModel) {
            // Keyed on screenModel, so this handler instance and its three state objects are
            // reused across recompositions until the model changes.
            AboutMeTextHandler(
                text = text,
                tooLong = tooLong,
                isValid = isValid,
                screenModel = screenModel
            )
        },
    )

    Spacer(Modifier.height(6.dp))

    // Keyed on Unit, so focus is requested once when the form enters composition, after the field
    // above has attached the requester.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    SaveButton(
        enabled = isValid.value && screenModel.enabled,
        onClick = {
            screenModel.onChange(buildAboutMeProfile(screenModel, text))
        },
    )
}

fun buildAboutMeProfile(screenModel: ScreenModel, text: MutableState<String>): CharacterInfo {
    return screenModel.character.copy(aboutMe = text.value)
}
