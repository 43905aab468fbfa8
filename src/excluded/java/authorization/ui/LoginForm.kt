/*
 * Wraps the authentication screen in a light AppTheme with the Tabor flavor and a Box carrying the
 * caller's modifier. It then forwards the state and every callback unchanged to AuthScreenContent.
 * It holds no state of its own, so every input change and action is handled by the caller.
 */
package authorization.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import authorization.state.LoginUiState
import designsystem.AppTheme
import app.links.AuthFlavor

@Composable
fun LoginForm(
    state: LoginUiState,
    onLoginChange: (String) -> Unit,
    onPasswordChange: (String) -> Unit,
    onRememberChange: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onRegistration: () -> Unit,
    onRestore: () -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
    onHelp: () -> Unit,
    onSupport: () -> Unit,
    onShowLogin: () -> Unit,
    onShowInvitation: () -> Unit,
    onDialogDismiss: () -> Unit,
    onLoginErrorDismiss: () -> Unit,
    onScreenDrawn: (Int) -> Unit,
    onOfflineShown: () -> Unit,
    onDialogShown: () -> Unit,
    onLoginErrorShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // darkTheme is fixed to false, so this form renders with the light theme whatever the system
    // setting is.
    AppTheme(darkTheme = false, flavor = AuthFlavor.Tabor) {
        // The caller's modifier goes on this Box, because AuthScreenContent is given no modifier
        // and is placed only through its parent.
        Box(modifier = modifier) {
        // Callbacks are passed by name, so a new parameter on AuthScreenContent also needs a
        // matching LoginForm parameter and an entry here.
        AuthScreenContent(
            state = state,
            onLoginChange = onLoginChange,
            onPasswordChange = onPasswordChange,
            onRememberChange = onRememberChange,
            onLogin = onLogin,
            onRegistration = onRegistration,
            onRestore = onRestore,
            onTerms = onTerms,
            onPrivacy = onPrivacy,
            onHelp = onHelp,
            onSupport = onSupport,
            onShowLogin = onShowLogin,
            onShowInvitation = onShowInvitation,
            onDialogDismiss = onDialogDismiss,
            onLoginErrorDismiss = onLoginErrorDismiss,
            onScreenDrawn = onScreenDrawn,
            onOfflineShown = onOfflineShown,
            onDialogShown = onDialogShown,
            onLoginErrorShown = onLoginErrorShown,
        )
        }
    }
}
