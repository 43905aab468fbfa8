/*
 * Constraint block that places a reference directly below the anchor and stretches it between the
 * parent's start and end edges.
 */
package chat.ui

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class ConstraintSpread(
    val anchor: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(anchor.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With fillToConstraints the width spans exactly the start-to-end links, so it is the
            // full parent width.
            width = Dimension.fillToConstraints
        }
    }
}
