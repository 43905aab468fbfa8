/*
 * Renders the password input with switchable masking and a brief reveal of the last typed
 * character. The trailing icon turns masking on or off. PasswordTextChangeHandler sets
 * passwordVisible after a single-character addition, and a coroutine job clears it again. The
 * visual transformation is derived from these two flags. The job is kept in shared state, so a new
 * keystroke or leaving composition cancels the pending reset.
 */
package app.auth.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import element.elementId
import element.rememberElementEventHandler
import element.rememberElementState
import kotlinx.coroutines.Job
import ru.dalmenix.search.R
import textfield.FloatingLabelTextField

@Composable
internal fun PasswordField(
    value: String,
    bringIntoViewRequester: BringIntoViewRequester?,
    onDoneAction: () -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Id 2 is used for the state, the handler and elementId, which keeps this field apart from the
    // identifier field's id 1.
    val elementState = rememberElementState(2)
    val elementEventHandler = rememberElementEventHandler(2, value, onValueChange)
    val scope = rememberCoroutineScope()
    // Holds the pending job that hides the revealed character; the change handler shares it, and
    // disposal cancels it.
    val passwordRevealJob = remember { mutableStateOf<Job?>(null) }
    DisposableEffect(Unit) {
        PasswordFieldDisposable(passwordRevealJob)
    }
    // True only between a one-character addition and the 700 ms reset that the change handler
    // schedules.
    val passwordVisible = remember { mutableStateOf(false) }
    // Toggled by the trailing icon; when it is false the whole password shows as plain text,
    // whatever passwordVisible is.
    val passwordDotsVisible = remember { mutableStateOf(true) }
    // Keyed on both flags, so a new transformation is built whenever either one changes. With
    // masking on, "abc" just typed shows as two dots followed by c. An empty value gives an empty
    // string because the dot count is clamped at zero.
    val visualTransformation = remember(passwordDotsVisible.value, passwordVisible.value) {
        derivedStateOf {
            if (!passwordDotsVisible.value) {
                VisualTransformation.None
            } else if (passwordVisible.value) {
                // Keeps the last typed character readable while masking the rest
                VisualTransformation { text ->
                    TransformedText(
                        AnnotatedString("\u2022".repeat((text.length - 1).coerceAtLeast(0)) + text.text.takeLast(1)),
                        OffsetMapping.Identity,
                    )
                }
            } else {
                PasswordVisualTransformation()
            }
        }
    }
    FloatingLabelTextField(
        value = value,
        modifier = modifier.fillMaxWidth().elementId(2),
        label = stringResource(R.string.activity_authorization_2_password_hint),
        placeholder = stringResource(R.string.activity_authorization_2_password_placeholder),
        trailingIcon = painterResource(
            if (passwordDotsVisible.value) {
                // ic_hide shows while masking is on, and ic_unhide shows while the text is plain.
                R.drawable.ic_hide
            } else {
                R.drawable.ic_unhide
            },
        ),
        onTrailingIconClick = {
            passwordDotsVisible.value = !passwordDotsVisible.value
        },
        elementState = elementState,
        visualTransformation = visualTransformation.value,
        keyboardOptions = KeyboardOptions(
            autoCorrect = false,
            keyboardType = KeyboardType.Password,
            imeAction = ImeAction.Done,
        ),
        keyboardActions = KeyboardActions(onAny = { onDoneAction() }),
        autofillTypes = listOf(AutofillType.Password),
        bringIntoViewRequester = bringIntoViewRequester,
        textStyle = authorizationFieldTextStyle(),
        labelStyle = authorizationFieldLabelStyle(),
        onElementEvent = elementEventHandler,
        onValueChange = remember(value, scope, onValueChange) {
            // Rebuilt whenever value changes, so previousValue is the text currently shown and
            // each edit is measured against it.
            PasswordTextChangeHandler(
                previousValue = value,
                scope = scope,
                onValueChange = onValueChange,
                typed = passwordVisible,
                hideJob = passwordRevealJob,
            )
        },
    )
}
