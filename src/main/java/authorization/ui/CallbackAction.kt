/*
 * Adapts a plain callback to LinkInteractionListener, calling it on each link click whichever
 * annotation was clicked.
 */
package authorization.ui

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

internal class CallbackAction(
    private val onAction: () -> Unit,
) : LinkInteractionListener {
    override fun onClick(it: LinkAnnotation) {
        this.onAction()
    }
}
