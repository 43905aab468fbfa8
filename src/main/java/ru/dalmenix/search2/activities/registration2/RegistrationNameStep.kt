/*
 * Shows the name step of registration: titles, one name field with animated error content, and an
 * agreement text whose two links call caller-supplied callbacks. The step keeps no text state of
 * its own: edits go out through onChange, and the caller passes the current name back in. The Done
 * key calls onDone. The error content shows only while hasError is true and a NameError is
 * present.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.registration.compose.UserNameErrorContent
import registration.textfield.SubTitleText
import registration.textfield.RegistrationTextField
import registration.textfield.TitleText
import kotlinx.coroutines.delay
import ru.dalmenix.search.R
import theme.LocalAppColors
import utils.annotatedText

@Composable
fun RegistrationNameStep(
    name: String,
    state: RegistrationViewModel.NameError?,
    hasError: Boolean,
    onChange: (String) -> Unit,
    openPrivacyPolicy: () -> Unit,
    openAgreement: () -> Unit,
    onDone: () -> Unit,
) {
    // Remembered so the delayed request targets the same requester that is attached to the name
    // field.
    val focusRequester = remember { FocusRequester() }
    // Focus the name field a moment after the step appears, unless a name is already entered
    LaunchedEffect(Unit) {
        // The Unit key keeps this effect from restarting as the name changes, so the emptiness
        // check sees only the name present when the step first appears.
        if (name.isEmpty()) {
            delay(1000)
            focusRequester.requestFocus()
        }
    }

    Column {
        TitleText(stringResource(R.string.activity_registration_2_main_title))
        SubTitleText(stringResource(R.string.fragment_registration_2_name))
        Spacer(Modifier.height(30.dp))
        val hint = stringResource(R.string.fragment_registration_2_name_text_hint)
        // The error flag goes into the field's isActive parameter. It is true only when both a
        // NameError and hasError are present.
        val isError = state != null && hasError
        RegistrationTextField(
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester),
            value = name,
            onValueChange = onChange,
            label = hint,
            isActive = isError,
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
        // Uses the same condition as isError, so the field flag and the error content switch on
        // and off together.
        AnimatedVisibility(visible = state != null && hasError) {
            UserNameErrorContent(state)
        }
        // The weight takes all height left in the Column, pushing the agreement text below it
        // toward the bottom.
        Spacer(Modifier.weight(1f))
        // The links are drawn bold, and onClick reads the annotations back from this same
        // AnnotatedString.
        val agreementText = annotatedText(
            stringResource(R.string.fragment_registration_2_registration_hint),
            linkFontWeight = FontWeight.Bold,
        )
        ClickableText(
            text = agreementText,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = LocalTextStyle.current.copy(
                color = LocalAppColors.current.contentSecondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            ),
            onClick = { offset ->
                // The first link opens the agreement, the second one the privacy policy
                val annotations = agreementText.getStringAnnotations(0, agreementText.length)
                when (annotations.indexOfFirst { offset >= it.start && offset < it.end }) {
                    0 -> openAgreement()
                    1 -> openPrivacyPolicy()
                }
            },
        )
    }
}
