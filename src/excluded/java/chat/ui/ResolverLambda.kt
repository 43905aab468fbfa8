/*
 * Semantics block that sets the given Measurer as the designInfoProvider property on the receiving
 * semantics node.
 */
package chat.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

class ResolverLambda(
    val constraintSet: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(scope: SemanticsPropertyReceiver) {
        scope.designInfoProvider = constraintSet
    }
}
