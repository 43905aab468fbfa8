/*
 * Serves two jobs in one function object, chosen by kind. Kind 0 stores the window bounds of the
 * given layout coordinates in the AutofillNode target. Every other kind sets the semantics content
 * description to the String target. The caller must pair each kind with matching target and input
 * types, or the casts throw ClassCastException.
 */
package app.cityinput

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.autofill.AutofillNode
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

@OptIn(ExperimentalComposeUiApi::class)
internal class FieldSwitchLambda(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {

    override fun invoke(input: Any?) {
        when (kind) {
            0 -> {
                val holder = target as AutofillNode
                // Bounds are taken in window coordinates, so the node's box is relative to the
                // window rather than the parent layout.
                holder.boundingBox = (input as LayoutCoordinates).boundsInWindow()
            }
            else -> {
                val text = target as String
                (input as SemanticsPropertyReceiver).contentDescription = text
            }
        }
    }

}
