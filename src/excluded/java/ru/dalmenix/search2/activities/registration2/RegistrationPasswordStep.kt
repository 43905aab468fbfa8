/*
 * Shows the password-creation step of registration as a stateless composable: a title, a password
 * field, a repeat field and an animated error message, all driven by the values and callbacks the
 * caller passes in. Edits go out through onPasswordChange and onRepeatPasswordChange, and the
 * caller passes the new strings back as password and repeatPassword. The error styling and the
 * message appear only while hasError is true. The Next key moves focus from the password field to
 * the repeat field, and Done on the repeat field calls onDone.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import app.registration.compose.PasswordErrorText
import components.PrimaryText
import app.registration.compose.RegistrationTextField
import kotlinx.coroutines.delay
import ru.dalmenix.search.R

@Composable
fun RegistrationPasswordStep(
    password: String,
    repeatPassword: String,
    state: RegistrationViewModel.PasswordState?,
    hasError: Boolean,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    onPasswordNext: (() -> Unit)?,
    onRepeatPasswordNext: (() -> Unit)?,
    onDone: () -> Unit,
) {
    // Remembered so the same requester survives recomposition and stays attached to the password
    // field that the delayed request targets.
    val focusRequester = remember { FocusRequester() }
    // Focus the password field a moment after the step appears, unless a password is already entered
    LaunchedEffect(Unit) {
        // The Unit key runs this effect only once, so it sees the password as it was then; typing
        // during the delay does not cancel the pending focus request.
        if (password.isEmpty()) {
            delay(1000)
            focusRequester.requestFocus()
        }
    }
    Column {
        PrimaryText(stringResource(R.string.fragment_registration_2_create_password_title))
        Spacer(modifier = Modifier.height(30.dp))

        val focusManager = LocalFocusManager.current
        val passwordLabel = stringResource(R.string.fragment_registration_2_password_hint)
        // Any non-null state marks the password field red, while the repeat field below is marked
        // only for NotEquals.
        val passwordError = hasError && state != null
        RegistrationTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // onFocusChanged fires on both gaining and losing focus, so the callback can
                    // run several times per visit; null turns it off.
                    onPasswordNext?.invoke()
                }
                .focusRequester(focusRequester)
                .semantics { password() },
            value = password,
            onValueChange = onPasswordChange,
            label = passwordLabel,
            isError = passwordError,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Down) }),
        )

        Spacer(modifier = Modifier.height(24.dp))

        val repeatPasswordLabel =
            stringResource(R.string.fragment_registration_2_repeat_password_hint)
        // For example, with hasError true, NotEquals marks both fields red, while any other
        // non-null state marks only the password field.
        val repeatError = hasError && state == RegistrationViewModel.PasswordState.NotEquals
        RegistrationTextField(
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    onRepeatPasswordNext?.invoke()
                },
            value = repeatPassword,
            onValueChange = onRepeatPasswordChange,
            label = repeatPasswordLabel,
            isError = repeatError,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
        )
        // Uses the same condition as passwordError, so the message shows exactly when the password
        // field is red.
        AnimatedVisibility(visible = hasError && state != null) {
            PasswordErrorText(state)
        }
        Spacer(Modifier.height(16.dp))
    }
}
