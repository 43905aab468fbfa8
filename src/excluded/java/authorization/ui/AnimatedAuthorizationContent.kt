/*
 * Chooses what one AnimatedContent frame shows: the invitation section or the login form, both fed
 * from the same AuthorizationState and callbacks. Each branch reports through onAppear, passing
 * its own flag, so the caller learns which variant actually appeared.
 */
package authorization.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import authstate.AuthorizationState
import visibility.onAppear

@Composable
fun AnimatedContentScope.AnimatedAuthorizationContent(
    isInvitation: Boolean,
    state: AuthorizationState,
    onRegistration: () -> Unit,
    onShowLogin: () -> Unit,
    onContentShown: (Boolean) -> Unit,
    onLoginChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onRememberChanged: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onRestorePassword: () -> Unit,
    onHelpClick: () -> Unit,
) {
    if (isInvitation) {
        // Registration can be submitted only while nothing is loading and the state allows
        // registration; the login form receives these two flags separately instead.
        val isSubmitEnabled = !state.isLoading && state.isRegistrationAvailable
        InvitationSection(
            state.totalCount,
            isSubmitEnabled,
            onRegistration,
            onShowLogin,
            Modifier.onAppear { onContentShown(isInvitation) },
        )
    } else {
        LoginForm(
            state.login,
            state.password,
            state.rememberLogin,
            state.isLoading,
            state.isRegistrationAvailable,
            onLoginChanged,
            onPasswordChanged,
            onRememberChanged,
            onLogin,
            onRegistration,
            onRestorePassword,
            onHelpClick,
            Modifier.onAppear { onContentShown(isInvitation) },
        )
    }
}
