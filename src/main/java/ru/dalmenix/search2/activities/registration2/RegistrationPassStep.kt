/*
 * Renders the password step of registration: a subtitle, a password field, a repeat field and an
 * animated error line. The caller owns both values and the validation result, and this composable
 * only reports edits, focus losses and the Done key through callbacks. Two remembered flags track
 * whether each field has been focused, so a focus-lost callback fires only when a field goes from
 * focused to unfocused. An error is shown only when `showErrors` is true and `passwordError` is
 * non-null.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import registration.textfield.ErrorText
import registration.textfield.RegistrationTextField
import registration.textfield.SubTitleText
import resources.ResourceIds3
import ru.dalmenix.search2.activities.registration2.RegistrationViewModel.PasswordError

@Composable
fun RegistrationPassStep(
    password: String,
    repeatPassword: String,
    passwordError: PasswordError?,
    showErrors: Boolean = false,
    onPasswordChange: (String) -> Unit,
    onRepeatPasswordChange: (String) -> Unit,
    onPasswordFocusLost: () -> Unit = {},
    onRepeatPasswordFocusLost: () -> Unit = {},
    onDone: () -> Unit,
) {
    val passwordFocusRequester = remember { FocusRequester() }
    // Guards against the unfocused event that `onFocusChanged` can deliver before the field was
    // ever focused, so `onPasswordFocusLost` is not called on first display.
    var passwordHadFocus by remember { mutableStateOf(false) }
    var repeatPasswordHadFocus by remember { mutableStateOf(false) }

    // Focus the password field after a short delay while it is still empty
    LaunchedEffect(Unit) {
        // The effect is keyed on `Unit`, so it runs once when this step enters composition and
        // reads the password at that moment; a non-empty password skips auto-focus entirely.
        if (password.isEmpty()) {
            // If the step leaves composition during this 1000 ms wait, the coroutine is cancelled
            // and `requestFocus` never runs.
            delay(1000L)
            passwordFocusRequester.requestFocus()
        }
    }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SubTitleText(text = stringResource(ResourceIds3.passwordStepTitle))

        Spacer(modifier = Modifier.height(30.dp))

        val focusManager = LocalFocusManager.current

        RegistrationTextField(
            value = password,
            onValueChange = onPasswordChange,
            label = stringResource(ResourceIds3.passwordLabel),
            isActive = showErrors && passwordError != null,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    // For a focus sequence of unfocused, focused, unfocused, this calls
                    // `onPasswordFocusLost` exactly once, on the last event.
                    if (passwordHadFocus && !it.isFocused) onPasswordFocusLost()
                    passwordHadFocus = it.isFocused
                }
                .focusRequester(passwordFocusRequester)
                .semantics(mergeDescendants = false) {
                    // Tells autofill services that a new password is expected here.
                    contentType = ContentType.NewPassword
                },
        )

        Spacer(modifier = Modifier.height(24.dp))

        RegistrationTextField(
            value = repeatPassword,
            onValueChange = onRepeatPasswordChange,
            label = stringResource(ResourceIds3.repeatPasswordLabel),
            isActive = showErrors && passwordError == PasswordError.NotEquals,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onDone() }),
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged {
                    if (repeatPasswordHadFocus && !it.isFocused) onRepeatPasswordFocusLost()
                    repeatPasswordHadFocus = it.isFocused
                },
        )

        AnimatedVisibility(visible = showErrors && passwordError != null) {
            ErrorText(
                text = when (passwordError) {
                    // Besides keeping the `when` exhaustive, this branch supplies empty text while
                    // the exit animation still composes the content after the error becomes null.
                    null -> ""
                    PasswordError.Empty -> stringResource(ResourceIds3.passwordErrorEmpty)
                    PasswordError.Short -> stringResource(ResourceIds3.passwordErrorShort)
                    PasswordError.Long -> stringResource(ResourceIds3.passwordErrorLong)
                    PasswordError.NoLatin -> stringResource(ResourceIds3.passwordErrorNoLatin)
                    PasswordError.Weak -> stringResource(ResourceIds3.passwordErrorWeak)
                    PasswordError.NotEquals -> stringResource(ResourceIds3.passwordErrorNotEquals)
                },
                modifier = Modifier.padding(start = 12.dp),
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
