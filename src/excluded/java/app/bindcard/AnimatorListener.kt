/*
 * Forwards each ValueAnimator frame to its target: kind 0 casts the target to an Int callback, and
 * any other kind passes target and animator to kn5.b.
 */
package app.bindcard

import android.animation.ValueAnimator
import yads.kn5

class AnimatorListener(
    private val kind: Int,
    private val target: Any
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val update = target as (Int) -> Unit
                // The animator must produce Int values, or this cast throws ClassCastException.
                update(animator.animatedValue as Int)
            }
            else -> {
                kn5.b(target as kn5, animator)
            }
        }
    }

}
