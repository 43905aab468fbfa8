/*
 * Draws the body of the screen where a new password is set during recovery: a notice with the
 * password rules, two masked fields and a submit button. RestorePasswordForm reads
 * RestorePasswordUiState and sends each keystroke and each submit back as a RestorePasswordEvent
 * through onEvent, so the field text lives in the state holder and not in these composables. The
 * state's error value picks both the message under the fields and which fields get the error
 * border, which is passed to PasswordField as its isEnabled flag. PasswordRules and
 * PasswordRuleList only show string resources with theme colors.
 */
package ru.dalmenix.search2.activities.restorepassword2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.password
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonType
import app.ui.components.PrimaryButton
import app.restorepassword.lambdas.RestorePasswordUiState
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.RestorePasswordRepository
import theme.LocalThemeColors

/**
 * A single-line masked input whose decoration box draws a rounded 1dp border and a placeholder.
 * When isEnabled is true the border uses the theme's inputBorderError color, and otherwise it uses
 * inputBorder.
 */
@Composable
fun PasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    isEnabled: Boolean,
    keyboardOptions: KeyboardOptions,
    slots: KeyboardActions
) {
    val shape = RoundedCornerShape(16.dp)
    val borderColor = if (isEnabled) {
        LocalThemeColors.current.inputBorderError
    } else {
        LocalThemeColors.current.inputBorder
    }
    // The semantics password() call marks the node as a password field for accessibility services,
    // and PasswordVisualTransformation masks the characters on screen. Value and onValueChange are
    // passed straight through, so the field shows whatever text the caller keeps.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .semantics { password() },
        textStyle = TextStyle(
            color = LocalThemeColors.current.textPrimary,
            fontSize = 18.sp,
            lineHeight = 22.sp
        ),
        keyboardOptions = keyboardOptions,
        keyboardActions = slots,
        singleLine = true,
        maxLines = 1,
        cursorBrush = SolidColor(LocalThemeColors.current.cursor),
        visualTransformation = PasswordVisualTransformation()
    ) { innerTextField ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .border(width = 1.dp, color = borderColor, shape = shape)
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The placeholder is shown only while nothing has been typed
            if (value.isEmpty()) {
                // The placeholder is drawn at half the alpha of the primary text color, so it
                // reads as a hint rather than as entered text.
                Text(
                    text = placeholder,
                    color = LocalThemeColors.current.textPrimary.copy(alpha = 0.5f),
                    fontSize = 18.sp,
                    lineHeight = 22.sp
                )
            }
            // The inner field is drawn after the placeholder in the same Box, so the cursor sits
            // on top of it. The border is applied before the padding, so the 16dp and 12dp insets
            // fall inside the outline.
            innerTextField()
        }
    }
}

/**
 * The isEnabled parameter only gates the submit button. Field highlighting and the error line come
 * from uiState.error.
 */
@Composable
fun RestorePasswordForm(
    uiState: RestorePasswordUiState,
    isEnabled: Boolean,
    onEvent: (RestorePasswordEvent) -> Unit
) {
    val error = uiState.error
    val isEmptyPasswordError = error == RestorePasswordRepository.PasswordError.EmptyPassword
    val focusManager = LocalFocusManager.current

    // Each error value maps to one message resource, and a null error maps to null. For example,
    // Mismatch resolves to the mismatch string, and with no error nothing is resolved.
    val errorTextRes = when (error) {
        null -> null
        RestorePasswordRepository.PasswordError.EmptyPassword -> R.string.restore_password_new_password_empty_error_v2
        RestorePasswordRepository.PasswordError.EmptyRepeat -> R.string.restore_password_new_password_repeat_empty_error_v2
        RestorePasswordRepository.PasswordError.Mismatch -> R.string.restore_password_new_password_mismatch_error_v2
        RestorePasswordRepository.PasswordError.Invalid -> R.string.restore_password_new_password_invalid_error_v2
    }
    val errorText = errorTextRes?.let { stringResource(id = it) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {
        // This inner column takes all the height left over through weight(1f) and scrolls on its
        // own. This keeps the button below it pinned at the bottom of the outer column while the
        // rules and fields scroll.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .padding(top = 18.dp)
        ) {
            PasswordRules()
            Spacer(modifier = Modifier.height(14.dp))
            PasswordField(
                value = uiState.newPassword,
                onValueChange = { onEvent(RestorePasswordEvent.NewPassword(it)) },
                label = stringResource(id = R.string.restore_password_new_password_hint_v2),
                placeholder = stringResource(id = R.string.restore_password_new_password_hint_v2),
                isEnabled = when (error) {
                    // The first field is highlighted for EmptyPassword, Mismatch and Invalid. It
                    // is not highlighted when there is no error or when only the repeat field is
                    // empty.
                    null -> false
                    RestorePasswordRepository.PasswordError.EmptyPassword,
                    RestorePasswordRepository.PasswordError.Mismatch,
                    RestorePasswordRepository.PasswordError.Invalid -> true
                    RestorePasswordRepository.PasswordError.EmptyRepeat -> false
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                slots = KeyboardActions(
                    onNext = { focusManager.moveFocus(FocusDirection.Down) }
                )
            )
            Spacer(modifier = Modifier.height(14.dp))
            // The repeat field is highlighted for any non-null error except EmptyPassword, so
            // Mismatch and Invalid mark both fields. The Done key on this field sends Submit
            // directly.
            PasswordField(
                value = uiState.repeatPassword,
                onValueChange = { onEvent(RestorePasswordEvent.RepeatPassword(it)) },
                label = stringResource(id = R.string.restore_password_new_password_repeat_hint_v2),
                placeholder = stringResource(id = R.string.restore_password_new_password_repeat_hint_v2),
                isEnabled = !isEmptyPasswordError && error != null,
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                slots = KeyboardActions(
                    onDone = { onEvent(RestorePasswordEvent.Submit) }
                )
            )
            // Text needs a non-null string, so orEmpty is used. While the exit animation runs
            // after the error clears, errorText is already null and the line fades out empty.
            AnimatedVisibility(visible = errorText != null) {
                Text(
                    modifier = Modifier
                        .padding(top = 4.dp),
                    text = errorText.orEmpty(),
                    color = LocalThemeColors.current.inputBorderError,
                    fontSize = 14.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
        // The button is enabled when isEnabled is true, no request is loading, and at least one
        // field has text. For example, with newPassword "a" and repeatPassword "" it is enabled,
        // and with both fields empty it is disabled.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, bottom = 8.dp),
            text = stringResource(id = R.string.restore_password_new_button),
            size = ButtonSize.L,
            type = ButtonType.BRAND,
            enabled = isEnabled &&
                !uiState.isLoading &&
                (uiState.newPassword.isNotEmpty() || uiState.repeatPassword.isNotEmpty()),
            loading = uiState.isLoading,
            onClick = { onEvent(RestorePasswordEvent.Submit) }
        )
    }
}

/**
 * The notice background follows the system dark-mode setting through isSystemInDarkTheme, and then
 * picks one of the two theme notice colors.
 */
@Composable
fun PasswordRules() {
    val background = if (isSystemInDarkTheme()) {
        LocalThemeColors.current.noticeBackgroundDark
    } else {
        LocalThemeColors.current.noticeBackgroundLight
    }
    // The clip comes before the background so that the fill gets the 12dp rounded corners. The
    // padding comes after the background so the inset area is also filled.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(background)
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Text(
            text = stringResource(id = R.string.restore_password_new_rules_title),
            color = LocalThemeColors.current.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 20.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
        PasswordRuleList()
        Spacer(modifier = Modifier.height(18.dp))
        Text(
            text = stringResource(id = R.string.restore_password_new_rules_warning),
            color = LocalThemeColors.current.textPrimary,
            fontSize = 16.sp,
            lineHeight = 19.sp
        )
    }
}

@Composable
fun PasswordRuleList() {
    // The three rule strings are read in a fixed order, and that order is the order shown in the
    // list.
    val rules = listOf(
        stringResource(id = R.string.restore_password_new_rule_length),
        stringResource(id = R.string.restore_password_new_rule_symbols),
        stringResource(id = R.string.restore_password_new_rule_simple_combinations)
    )
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        rules.forEachIndexed { index, rule ->
            Row(
                modifier = Modifier.fillMaxWidth()
            ) {
                // The bullet sits in a fixed 14dp column, and the rule text takes the rest of the
                // row through weight(1f). Wrapped lines of a rule therefore stay aligned with its
                // first line rather than running under the bullet.
                Text(
                    text = "\u2022",
                    modifier = Modifier.width(14.dp),
                    color = LocalThemeColors.current.textPrimary,
                    fontSize = 16.sp,
                    lineHeight = 19.sp
                )
                Text(
                    text = rule,
                    modifier = Modifier.weight(1f),
                    color = LocalThemeColors.current.textPrimary,
                    fontSize = 16.sp,
                    lineHeight = 19.sp
                )
            }
            // The 4dp gap is added only between items, not after the last one. With three rules,
            // spacers follow indexes 0 and 1.
            if (index != rules.lastIndex) {
                Spacer(modifier = Modifier.height(4.dp))
            }
        }
    }
}
