/*
 * Link click listener that ignores which link was clicked and just runs onAction.
 */
package authorization.ui

import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener

class DismissListener(
    private val onAction: () -> Unit,
) : LinkInteractionListener {

    override fun onClick(link: LinkAnnotation) {
        onAction()
    }
}
