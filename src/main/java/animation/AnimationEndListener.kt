/*
 * Animation listener for a PopWidget. When an animation starts it makes the widget visible. When
 * an animation ends it clears the widget's animation and plays it again if the widget's visible
 * flag is false.
 */
package animation

import android.view.View
import android.view.animation.Animation
import ru.dalmenix.search2.widgets.PopWidget

class AnimationEndListener(private val owner: PopWidget) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        owner.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animation?) {
        owner.animation = null
        if (!owner.visible) {
            owner.playAnimation()
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {}
}
