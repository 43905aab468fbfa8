/*
 * Builds the email variant of the restore-password screen: RestorePasswordScreen always picks
 * RestorePasswordMethod.Email and places EmailForm inside RestorePasswordLayout along with
 * uiState.restoreState. EmailForm reads the email, emailValidationError and message from the state
 * and reports edits and Done presses back as RestorePasswordEvent values. It holds no state of its
 * own.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import components.TaborOutlinedTextField
import restorepassword.RestorePasswordMethod
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.RestorePasswordRepository

@Composable
private fun EmailForm(
    uiState: RestorePasswordUiState,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Read once, so the error flag passed to the field and the text chosen below always agree.
        val validationError = uiState.emailValidationError
        // The field shows only uiState.email. Each keystroke goes out as EmailChanged and appears
        // once the new state arrives. The EmailAddress content type lets autofill offer saved
        // addresses, and the Done key sends Submit.
        TaborOutlinedTextField(
            Modifier
                .fillMaxWidth()
                .semantics(mergeDescendants = false) { contentType = ContentType.EmailAddress },
            uiState.email,
            { onEvent(RestorePasswordEvent.EmailChanged(it)) },
            stringResource(R.string.restore_password_by_email_hint),
            "E-mail",
            validationError != null,
            KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done),
            KeyboardActions(onDone = { onEvent(RestorePasswordEvent.Submit) }),
            null,
            null,
            false,
            false,
            true,
            false,
        )
        // Without a validation error the state's message is shown instead.
        val errorText = when (validationError) {
            // A null message gives an empty string, which keeps the text hidden.
            null -> uiState.message ?: ""
            RestorePasswordRepository.EmailValidationError.Empty ->
                stringResource(R.string.restore_password_empty_email_error)
            RestorePasswordRepository.EmailValidationError.WrongEmail ->
                stringResource(R.string.restore_password_email_validation_error)
        }
        // isNotBlank also hides a message made only of spaces. Showing and hiding the text is
        // animated.
        AnimatedVisibility(visible = errorText.isNotBlank()) {
            Text(text = errorText)
        }
    }
}

@Composable
fun RestorePasswordScreen(
    uiState: RestorePasswordUiState,
    enabled: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit,
) {
    // The form is passed as trailing content, while enabled and restoreState go to the layout
    // unchanged.
    RestorePasswordLayout(RestorePasswordMethod.Email, enabled, uiState.restoreState, onEvent) {
        EmailForm(
            uiState = uiState,
            onEvent = onEvent,
        )
    }
}
