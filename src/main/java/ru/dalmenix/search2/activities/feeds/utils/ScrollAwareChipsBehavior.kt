/*
 * Slides its child up out of view or back down, depending on how far one vertical nested scroll
 * has moved. onStartNestedScroll resets the running total and accepts only vertical gestures,
 * onNestedPreScroll adds each dy, and onStopNestedScroll compares the total with thresholds that
 * depend on hidden, which callers set through setScrolledToTop. Both animations share the
 * animating flag, so a gesture that stops during an animation changes nothing.
 */
package ru.dalmenix.search2.activities.feeds.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

class ScrollAwareChipsBehavior : CoordinatorLayout.Behavior<View> {

    /**
     * Set to the child on each stop that is not skipped by a running animation; this class never
     * reads it.
     */
    var scrolledView: View? = null
    var animating = false
    var hidden = false
    /**
     * Sum of dy since the latest onStartNestedScroll; positive dy is a scroll toward later
     * content.
     */
    private var scrollDy = 0

    /** Away from the top of the list the chips count as hidden. */
    fun setScrolledToTop(scrolledToTop: Boolean) {
        hidden = !scrolledToTop
    }

    constructor() : super()
    /**
     * CoordinatorLayout uses this constructor when the behavior is declared in layout XML; the
     * attributes are ignored.
     */
    constructor(context: Context, attrs: AttributeSet) : super()

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        scrollDy = 0
        // For horizontal or mixed axes this returns false, so the gesture brings no pre-scroll or
        // stop callbacks.
        return axes == ViewCompat.SCROLL_AXIS_VERTICAL
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // consumed is left untouched, so the scrolling view still receives the whole distance.
        scrollDy += dy
    }

    fun animateVisibility(view: View, density: Float) {
        animating = true
        // Moves from -76 dp to 0 over 220 ms; at density 3 the start is -228 px.
        val anim = ObjectAnimator.ofFloat(view, "translationY", density * -76f, 0f)
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                animating = false
            }

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {
                // The child becomes visible only once the animator starts, at which point it is
                // already translated fully up.
                view.visibility = View.VISIBLE
            }
        })
        anim.duration = 220
        anim.start()
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
        if (!animating) {
            scrolledView = child
            // While shown, only scrolled distances at or below -40 or at or above 20 act. While
            // hidden, only distances at or below 0 act.
            if ((!hidden && (scrollDy <= -40 || scrollDy >= 20)) || hidden && scrollDy <= 0) {
                when {
                    // Example: shown, visible child, total 25 hides it; total -50 passes the
                    // threshold but the child is already visible, so neither branch acts; total 10
                    // is ignored.
                    scrollDy > 0 && child.visibility == View.VISIBLE -> {
                        // Hide child
                        val density = child.resources.displayMetrics.density
                        animating = true
                        val anim = ObjectAnimator.ofFloat(child, "translationY", 0f, density * -76f)
                        anim.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                animating = false
                                // INVISIBLE rather than GONE keeps the child's layout space, so
                                // sibling views do not shift.
                                child.visibility = View.INVISIBLE
                            }
                        })
                        anim.duration = 220
                        anim.start()
                    }
                    scrollDy <= 0 && child.visibility != View.VISIBLE -> {
                        // Show child
                        animateVisibility(child, child.resources.displayMetrics.density)
                    }
                }
            }
        }
    }
}
