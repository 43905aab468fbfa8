/*
 * View animation that lowers a ConstraintLayout's alpha from startAlpha by the interpolated time
 * and hides the layout at the end.
 */
package app.chat

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.constraintlayout.widget.ConstraintLayout

class FadeOutAnimation(
    private val layout: ConstraintLayout,
    private val startAlpha: Float
) : Animation() {

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        val alpha = startAlpha - interpolatedTime
        layout.alpha = alpha
        // For example, startAlpha 1.0 at time 0.5 gives alpha 0.5. From 0.99 on, the layout
        // becomes INVISIBLE but keeps its space in the layout.
        if (interpolatedTime >= 0.99f) {
            layout.visibility = View.INVISIBLE
        }
    }

}
