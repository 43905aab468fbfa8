/*
 * Lays out the authorization screen in a column: an optional fading statistics block, the header,
 * an animated switch between invitation and login keyed on state.isInvitationShown, a weighted
 * spacer and the footer. Callbacks pass through unchanged to the child composables. The statistics
 * block exists only when the flavor's isVerified flag is false.
 */
package authorization.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.dp
import authstate.AuthorizationState
import app.links.AuthFlavor
import spacing.VerticalSpacer
import uikit.WeightSpacer

@Composable
fun ColumnScope.AuthorizationScreenContent(
    hideStatistics: Boolean,
    state: AuthorizationState,
    onHelpClick: () -> Unit,
    onTermsClick: () -> Unit,
    onPrivacyClick: () -> Unit,
    onAboutClick: () -> Unit,
    onRegistration: () -> Unit,
    onShowLogin: () -> Unit,
    onContentShown: (Boolean) -> Unit,
    onLoginChanged: (String) -> Unit,
    onPasswordChanged: (String) -> Unit,
    onRememberChanged: (Boolean) -> Unit,
    onLogin: () -> Unit,
    onRestorePassword: () -> Unit,
) {
    val flavor = AuthFlavor.Tabor
    val isVerified = flavor.isMint()

    if (!isVerified) {
        // Fades to 0 over 150 ms while hideStatistics is true and back to 1 otherwise; the State
        // itself is handed on, so later phases read it.
        val statisticsAlpha = animateFloatAsState(
            targetValue = if (hideStatistics) 0f else 1f,
            animationSpec = tween(150),
            label = "AuthorizationStatistics",
        )
        AuthorizationStatistics(
            state.onlineCount,
            Modifier
                .align(Alignment.CenterHorizontally)
                .layout(remember(statisticsAlpha) { MeasuredHeightLayout(statisticsAlpha) })
                .graphicsLayer { alpha = statisticsAlpha.value }
                .padding(horizontal = 16.dp),
            state.totalCount,
        )
        VerticalSpacer(4)
    }

    AuthorizationHeader(Modifier.fillMaxWidth())

    AnimatedContent(
        targetState = state.isInvitationShown,
        modifier = Modifier.fillMaxWidth(),
        transitionSpec = remember { AuthorizationContentTransition() },
        label = "AuthorizationContent",
    ) { isInvitation ->
        AnimatedAuthorizationContent(
            isInvitation,
            state,
            onRegistration,
            onShowLogin,
            onContentShown,
            onLoginChanged,
            onPasswordChanged,
            onRememberChanged,
            onLogin,
            onRestorePassword,
            onHelpClick,
        )
    }

    // Weight 1 with fill true pushes the footer to the bottom of the column.
    WeightSpacer(Modifier.weight(1f, true))

    AuthorizationFooter(
        state.isInvitationShown,
        null,
        onHelpClick,
        onTermsClick,
        onPrivacyClick,
        onAboutClick,
    )
}
