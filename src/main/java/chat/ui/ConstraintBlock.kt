/*
 * Constraint block that pins a reference to the parent's top-start corner; as an object, a single
 * instance serves every use.
 */
package chat.ui

import androidx.constraintlayout.compose.ConstrainScope

object ConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
        }
    }
}
