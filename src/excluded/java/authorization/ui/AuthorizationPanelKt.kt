/*
 * Thin wrapper passing visibility, modifier and content unchanged to AuthorizationPanelContent.
 */
package authorization.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun AuthorizationPanel(
    visible: Boolean,
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    AuthorizationPanelContent(visible, modifier, content)
}
