/*
 * Animates a swap between two fragment views inside a shared container, so the container's height
 * slides from the outgoing content's height to the incoming content's measured height. Capturing
 * start values records the outgoing view's height and pins the container to its current pixel
 * height, while capturing end values measures the container against the screen. createAnimator
 * then plays a height animator together with the exit and enter animator sets loaded from the two
 * resource ids, all over 400 ms. It calls onAnimationCompleteListener when the whole set ends, and
 * the container returns to WRAP_CONTENT once the height animation finishes.
 */
package com.yandex.pay.core.ui.transitions

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.view.WindowManager

/**
 * Bottom sheet state transitions
 */
class BottomSheetTransition(
    private val newFragmentEntering: Int,
    private val oldFragmentExiting: Int
) : Transition() {

    /**
     * Invoked from the combined set's end callback; it defaults to a no-op, so callers may leave
     * it unset.
     */
    var onAnimationCompleteListener: () -> Unit = {}

    /**
     * Returns display size in pixels
     */
    private fun getDisplaySize(v: View): Point {
        val point = Point()
        val wm = v.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(point)
        return point
    }

    /**
     * Returns available display height
     */
    private fun getAvailableHeight(v: View): Int = getDisplaySize(v).y - getStatusBarHeight(v.context)

    /**
     * Returns display width in pixels
     */
    private fun getDisplayWidth(v: View): Int = getDisplaySize(v).x

    /**
     * Status bar height in pixels
     */
    private fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // getIdentifier returns 0 when the platform dimen is not found, in which case the status
        // bar counts as 0 px.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    /**
     * Measure view height
     */
    private fun measureHeight(v: View): Int {
        // Width is forced to the full display width and height is capped by the available height.
        // For a 1080x2340 display with a 63 px status bar, the view can report at most 2277 px.
        v.measure(
            MeasureSpec.makeMeasureSpec(getDisplayWidth(v), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(getAvailableHeight(v), MeasureSpec.AT_MOST)
        )
        return v.measuredHeight
    }

    /**
     * Animates the container height, then lets it wrap its content again
     */
    private fun prepareHeightAnimator(startHeight: Int, endHeight: Int, v: View): ValueAnimator {
        val valueAnimator = ValueAnimator.ofInt(startHeight, endHeight)
        // The animated height is applied to the parent container rather than the view itself, and
        // the parent must be a View or the cast throws.
        val container = v.parent as View
        valueAnimator.addUpdateListener {
            val lp = container.layoutParams
            lp.height = it.animatedValue as Int
            container.layoutParams = lp
        }
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                val lp = container.layoutParams
                // Restoring WRAP_CONTENT lets the container follow later content size changes
                // instead of staying fixed at endHeight.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                container.layoutParams = lp
            }

            override fun onAnimationCancel(animation: Animator?) {}

            override fun onAnimationStart(animation: Animator?) {}
        })
        return valueAnimator
    }

    private fun loadEnterAnimators(v: View): List<Animator> {
        // The resource must inflate to an AnimatorSet or the cast throws. Each direct child is
        // retargeted to the given view and returned so the caller can merge them into one set.
        val set = AnimatorInflater.loadAnimator(v.context, newFragmentEntering) as AnimatorSet
        return set.childAnimations.onEach { it.target = v }
    }

    private fun loadExitAnimators(v: View): List<Animator?> {
        val set = AnimatorInflater.loadAnimator(v.context, oldFragmentExiting) as AnimatorSet
        return set.childAnimations.onEach { it.target = v }
    }

    override fun captureEndValues(transitionValues: TransitionValues) {
        // Measures the container holding the new view rather than the view itself, so the end
        // height covers everything inside the container.
        transitionValues.values[PROPNAME_HEIGHT] = measureHeight(transitionValues.view.parent as View)
        transitionValues.values[PROPNAME_VIEW_TYPE] = "end"
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values[PROPNAME_HEIGHT] = transitionValues.view.height
        transitionValues.values[PROPNAME_VIEW_TYPE] = "start"

        // Pinning the container to its current pixel height keeps it from jumping to the new
        // content's size before the animator starts.
        val container = transitionValues.view.parent as View
        val lp = container.layoutParams
        lp.height = container.height
        container.layoutParams = lp
    }

    override fun createAnimator(sceneRoot: ViewGroup?, startValues: TransitionValues?, endValues: TransitionValues?): Animator? {
        // No animation is created for a view captured in only one of the two scenes.
        if (startValues == null || endValues == null) return null

        val startHeight = startValues.values[PROPNAME_HEIGHT] as Int
        val endHeight = endValues.values[PROPNAME_HEIGHT] as Int
        // For example, going from a 600 px view to a container measured at 900 px animates the
        // container height from 600 to 900.
        val heightAnimator = prepareHeightAnimator(startHeight, endHeight, endValues.view)

        val animators = listOf(heightAnimator) + loadExitAnimators(startValues.view) + loadEnterAnimators(endValues.view)

        return AnimatorSet().apply {
            // AnimatorSet applies this duration to every child animator, overriding any durations
            // in the loaded resources.
            duration = 400
            playTogether(animators)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationEnd(animation: Animator?) {
                    onAnimationCompleteListener()
                }

                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}
            })
        }
    }

    override fun getTransitionProperties(): Array<String>? {
        // Declares these keys as the values the transition framework captures and compares for
        // this transition.
        return TRANSITION_PROPERTIES
    }

    companion object {
        private const val PROPNAME_HEIGHT = "heightTransition:height"
        private const val PROPNAME_VIEW_TYPE = "heightTransition:viewType"

        private val TRANSITION_PROPERTIES = arrayOf(PROPNAME_HEIGHT, PROPNAME_VIEW_TYPE)
    }
}
