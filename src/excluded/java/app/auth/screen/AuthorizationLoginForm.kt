/*
 * Lays out the login form: the identifier and password fields, a row with the remember checkbox
 * and restore button, a primary login button and, below them, a registration button. State comes
 * in through LoginUiState and every user action leaves through a callback. The form keeps only a
 * shared BringIntoViewRequester and the focus manager of its own. isCompact changes only paddings
 * and spacer heights.
 */
package app.auth.screen

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import buttons.ButtonStyle
import app.compose2.LabeledMenuButton
import app.ui.components.PrimaryButton
import element.elementId
import loginmodel.LoginUiState
import ru.dalmenix.search.R

@Composable
internal fun LoginForm(
    uiState: LoginUiState,
    isCompact: Boolean,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRememberChange: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onSubmit: () -> Unit,
    onRegistration: () -> Unit,
    onRestore: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same pair of flags gates every control: the checkbox and restore button are disabled
    // when !isEnabled || isLoading, and both buttons are enabled when isEnabled && !isLoading. For
    // example, isEnabled true with isLoading true disables all four.
    val isEnabled = uiState.isEnabled
    val isLoading = uiState.isLoading
    // Remembered so that one requester survives recomposition; it is attached to the inner column
    // and also given to both fields.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusManager = LocalFocusManager.current
    // Focus is cleared before onLogin so the keyboard is dropped first; the password Done action
    // and the login button both use this lambda.
    val login: () -> Unit = {
        focusManager.clearFocus()
        onLogin()
    }

    Column(
        modifier = modifier.padding(horizontal = 30.dp).widthIn(max = 420.dp),
    ) {
        // The requester sits on this column, so the area brought into view runs from the fields
        // down to the login button and leaves out the registration button.
        Column(
            modifier = Modifier
                .bringIntoViewRequester(bringIntoViewRequester)
                .padding(
                    top = if (isCompact) 20.dp else 32.dp,
                    bottom = if (isCompact) 12.dp else 14.dp,
                ),
        ) {
            EmailField(
                value = uiState.email,
                bringIntoViewRequester = bringIntoViewRequester,
                onValueChange = onLoginChange,
            )

            Spacer(modifier = Modifier.height(if (isCompact) 16.dp else 28.dp))

            PasswordField(
                value = uiState.password,
                bringIntoViewRequester = bringIntoViewRequester,
                onDoneAction = login,
                onValueChange = onPasswordChange,
            )

            Spacer(modifier = Modifier.height(if (isCompact) 10.dp else 14.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Gives the checkbox and the restore button a gray content color that depends on
                // the system dark theme.
                CompositionLocalProvider(
                    LocalContentColor provides colorResource(
                        if (isSystemInDarkTheme()) R.color.v3_gray300 else R.color.v3_gray700
                    ),
                ) {
                    LoginRememberCheckbox(
                        checked = uiState.rememberEnabled,
                        onCheckedChange = onRememberChange,
                        disabled = !isEnabled || isLoading,
                        modifier = Modifier,
                    )
                    LabeledMenuButtonWithIcon(
                        text = stringResource(R.string.activity_authorization_2_login_restore_button),
                        size = ButtonSize.XL,
                        disabled = !isEnabled || isLoading,
                        onClick = {
                            onRestore()
                        },
                    )
                }
            }

            Spacer(modifier = Modifier.height(if (isCompact) 12.dp else 32.dp))

            // onSubmit runs first, then login clears focus and calls onLogin, so a tap fires both
            // callbacks in that order while the keyboard Done action fires only onLogin.
            PrimaryButton(
                modifier = Modifier.align(Alignment.CenterHorizontally).elementId(6),
                text = stringResource(R.string.activity_authorization_2_login_button),
                size = ButtonSize.XL,
                style = ButtonStyle.BRAND,
                enabled = isEnabled && !isLoading,
                onClick = {
                    onSubmit()
                    login()
                },
            )
        }

        // It sits in the outer column, so it uses the same enabled rule but is not part of the
        // area that the fields bring into view.
        LabeledMenuButton(
            modifier = Modifier.align(Alignment.CenterHorizontally).elementId(7),
            text = stringResource(R.string.activity_authorization_2_registration_button),
            size = ButtonSize.XL,
            enabled = isEnabled && !isLoading,
            onClick = onRegistration,
        )
        Spacer(modifier = Modifier.height(if (isCompact) 16.dp else 24.dp))
    }
}
