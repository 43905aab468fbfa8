/*
 * A password field that masks its input, drops the mask briefly after each typed character, and
 * lets the trailing icon toggle masking. When the text gets longer, lastCharVisible is set and a
 * coroutine is launched that clears the flag after a delay. Each new keystroke cancels the
 * previous job first, so only the latest timer counts. The pending job is cancelled when the field
 * leaves composition. The visual transformation is derived from both flags, and every IME action
 * is routed to onDoneAction.
 */
package authorization.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActionScope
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import elements.elementTag
import elements.rememberElementInteractionSource
import elements.rememberElementTextHandler
import input.AppTextField
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import style.AuthorizationColors

/**
 * Password input of the authorization form.
 *
 * @param value          current password
 * @param onDoneAction   action of every IME action of the keyboard
 * @param onValueChange  called with the edited password
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PasswordField(
    value: String,
    bringIntoViewRequester: BringIntoViewRequester,
    onDoneAction: () -> Unit,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val interactionSource = rememberElementInteractionSource(2)
    val coroutineScope = rememberCoroutineScope()
    // The job is held in state so that it survives recomposition and the dispose handler can reach
    // the current one.
    val passwordVisibilityReset = remember { mutableStateOf<Job?>(null) }

    // The Unit key runs this once while the field stays in composition. Its result cancels any
    // pending reset when the field leaves.
    DisposableEffect(Unit) {
        PasswordUpdateDisposable(passwordVisibilityReset)
    }

    // Whether the password is masked; the trailing icon toggles it
    val passwordHidden = remember { mutableStateOf(false).apply { this.value = true } }
    // Briefly true after typing, until the reset job runs
    val lastCharVisible = remember { mutableStateOf(false) }
    // The mask applies only when the password is hidden and no reset is pending. For example,
    // hidden with lastCharVisible true shows the whole value with no mask, and once the reset sets
    // the flag to false the PasswordVisualTransformation returns.
    val visualTransformation = remember(passwordHidden.value, lastCharVisible.value) {
        derivedStateOf {
            if (passwordHidden.value && !lastCharVisible.value) PasswordVisualTransformation() else VisualTransformation.None
        }
    }

    // The lambda is keyed on value so the length check compares against the current password.
    // Going from "ab" to "abc" (3 > 2) starts a timer. Deleting text or replacing it with text of
    // the same length does not, and a paste that lengthens the text does.
    val updatePassword: (String) -> Unit = remember(value, coroutineScope, onValueChange) {
        { newValue ->
            if (newValue.length > value.length) {
                lastCharVisible.value = true
                // The old job is cancelled first so it cannot clear the flag early. Without this,
                // keys typed at 0ms and 500ms would leave the mask off for only 200ms after the
                // second key.
                passwordVisibilityReset.value?.cancel()
                passwordVisibilityReset.value = coroutineScope.launch {
                    PasswordVisibilityResetJob(lastCharVisible)
                }
            }
            // The new value is forwarded on every edit, whether the password grew, shrank or
            // stayed the same length.
            onValueChange(newValue)
        }
    }
    // The handler gets the same update path as onValueChange, so edits through either route start
    // the timer.
    val textInputHandler = rememberElementTextHandler(2, value, updatePassword)

    val passwordName = stringResource(R.string.activity_authorization_2_password_hint)
    val passwordHint = stringResource(R.string.activity_authorization_2_password_placeholder)
    val unhidePassword = if (passwordHidden.value) R.drawable.ic_hide else R.drawable.ic_unhide
    val icon = painterResource(unhidePassword)

    // The description names what tapping the icon will do: show the password while it is hidden,
    // and hide it while it is shown.
    val hidePassword = stringResource(if (passwordHidden.value) R.string.authorization_show_password else R.string.authorization_hide_password)

    val keyboardType = KeyboardOptions(
        keyboardType = KeyboardType.Password,
        imeAction = ImeAction.Done
    )

    // One lambda fills all six KeyboardActions slots (done, go, next, previous, search, send), so
    // any IME action attempts a login.
    val onKeyboardAction: KeyboardActionScope.() -> Unit = remember(onDoneAction) { { onDoneAction() } }
    val keyboardActions = KeyboardActions(
        onKeyboardAction,
        onKeyboardAction,
        onKeyboardAction,
        onKeyboardAction,
        onKeyboardAction,
        onKeyboardAction
    )

    val normalTextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 20.sp, letterSpacing = 0.15.em)
    val mediumTextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 18.sp, letterSpacing = 0.15.em)
    val smallTextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp, letterSpacing = 0.15.em)

    // No keys are needed here because the state object stays the same across recompositions.
    val onIconClick = remember { { passwordHidden.value = !passwordHidden.value } }

    AppTextField(
        value = value,
        modifier = modifier.fillMaxWidth().elementTag(2),
        label = passwordName,
        placeholder = passwordHint,
        trailingIcon = icon,
        onTrailingIconClick = onIconClick,
        interactionSource = interactionSource,
        visualTransformation = visualTransformation.value,
        keyboardOptions = keyboardType,
        keyboardActions = keyboardActions,
        autofillTypes = listOf(AutofillType.Password),
        bringIntoViewRequester = bringIntoViewRequester,
        textStyle = normalTextStyle,
        labelStyle = smallTextStyle,
        placeholderStyle = mediumTextStyle,
        textInputHandler = textInputHandler,
        colors = AuthorizationColors.inputColors(),
        textFieldColors = AuthorizationColors.textFieldColors(),
        trailingIconDescription = hidePassword,
        onValueChange = updatePassword
    )
}
