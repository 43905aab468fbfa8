/*
 * Animates a container between its old and new heights while a fragment swap plays its exit and
 * enter animators. The framework calls captureStartValues before the scene change, which records
 * the parent's height and pins its layout height to that value. It then calls captureEndValues,
 * which measures the parent's new content height. createAnimator plays three things together: a
 * per-frame height animator on the parent, the exit children aimed at the old view, and the enter
 * children aimed at the new view. When the set ends, the parent returns to wrap_content and
 * endCallback runs.
 */
package app.transition

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Point
import android.transition.Transition
import android.transition.TransitionValues
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.AnimatorRes

/**
 * Animates the height of the transitioning view's parent while playing the
 * enter and exit animator sets on the new and old views.
 */
class HeightTransition(
    @AnimatorRes private val newFragmentEntering: Int,
    @AnimatorRes private val oldFragmentExiting: Int
) : Transition() {

    /**
     * These keys store the captured height and the start/end marker in TransitionValues.values,
     * and the array is what getTransitionProperties reports.
     */
    companion object {
        private const val PROP_VIEW_TYPE: String = "heightTransition:viewType"
        private const val PROP_HEIGHT: String = "heightTransition:height"

        private val transitionProperties = arrayOf(PROP_HEIGHT, PROP_VIEW_TYPE)
    }


    /**
     * This runs from the combined set's end listener, so it fires once per played transition; a
     * cancelled set also reaches onAnimationEnd and fires it.
     */
    var endCallback: () -> Unit = {}

    private fun getDisplaySize(view: View): Point {
        val size = Point()
        val wm = view.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getSize(size)
        return size
    }

    private fun getHeightWithoutStatusBar(view: View): Int {
        val displaySize = getDisplaySize(view)
        return displaySize.y - view.context.getStatusBarHeight()
    }

    private fun getDisplayWidth(view: View): Int {
        val displaySize = getDisplaySize(view)
        return displaySize.x
    }

    private fun Context.getStatusBarHeight(): Int {
        val resources = this.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the platform has no such dimen, so the status bar then
        // counts as 0 pixels.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }


    // Measures the view at full display width, capped at the display height minus the status bar.
    private fun measureHeight(view: View): Int {
        val displayWidth = getDisplayWidth(view)
        val displayHeight = getHeightWithoutStatusBar(view)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(displayWidth, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(displayHeight, View.MeasureSpec.AT_MOST)
        // The specs are passed explicitly because the parent's layout height is pinned to its
        // start height, so this returns the new content height instead of the pinned value.
        // Example: a 1080x2340 display with a 63 pixel status bar gives exactly 1080 wide and at
        // most 2277 tall.
        view.measure(widthSpec, heightSpec)
        return view.measuredHeight
    }

    private fun prepareHeightAnimator2(
        start: Int,
        end: Int,
        view: View
    ): ValueAnimator {
        val animator = ValueAnimator.ofInt(start, end)
        // The parent must be a View or this cast throws.
        val heightView = view.parent as View
        animator.addUpdateListener { applyAnimatedHeight(heightView, it) }
        animator.addListener(ResetHeightListener(heightView))
        return animator
    }

    private fun applyAnimatedHeight(heightView:View, animator: ValueAnimator) {
        val params = heightView.layoutParams
        // ofInt yields Int values, so the cast holds, and reassigning layoutParams each frame lays
        // the parent out again at that height.
        params.height = animator.animatedValue as Int
        heightView.layoutParams = params
    }

// Restores wrap_content height once the height animation has finished.
private class ResetHeightListener(private val view: View) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * This is also reached after a cancel, because Animator calls onAnimationEnd after
     * onAnimationCancel, so the pin from captureStartValues is always undone.
     */
    override fun onAnimationEnd(animator: Animator) {
        val params = view.layoutParams
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
    }

    override fun onAnimationCancel(animator: Animator) {}
}

    private fun loadEnterAnimators(view: View): List<Animator> {
        val enterAnimators =
            AnimatorInflater.loadAnimator(view.context, newFragmentEntering) as AnimatorSet
        // Only the children of the inflated set are returned and later played together, so any
        // sequencing in the resource is lost; each child is retargeted at the given view.
        return enterAnimators.childAnimations.apply { forEach { it.target = view } }
    }

    private fun loadExitAnimators(view: View): List<Animator> {
        val exitAnimators = AnimatorInflater.loadAnimator(view.context, oldFragmentExiting) as AnimatorSet
        return exitAnimators.childAnimations.apply { forEach { it.target = view } }
    }


    override fun captureEndValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROP_HEIGHT, measureHeight(transitionValues.view.parent as View))
        transitionValues.values.put(
            PROP_VIEW_TYPE, "end"
        )
    }

    override fun captureStartValues(transitionValues: TransitionValues) {
        transitionValues.values.put(PROP_HEIGHT, (transitionValues.view.parent as View).height)
        transitionValues.values.put(
            PROP_VIEW_TYPE, "start"
        )
        // Pin the parent to its current height so it can be animated from there.
        val view = transitionValues.view.parent as View
        val params = view.layoutParams
        params.height = view.height
        view.layoutParams = params
    }

    override fun createAnimator(
        sceneRoot: ViewGroup?,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator? {

        // If either capture is missing, for example a view present in only one scene, no animator
        // is created.
        if (startValues == null || endValues == null) return null

        // Example: a start of 600 and an end of 900 make the parent grow from 600 to 900 pixels.
        val startHeight = startValues.values[PROP_HEIGHT] as Int
        val endHeight = endValues.values[PROP_HEIGHT] as Int
        val endView = endValues.view
        // startValues.view is the outgoing view and gets the exit animators; endValues.view is the
        // incoming view and gets the enter ones.
        val animators = listOf(prepareHeightAnimator2(startHeight, endHeight,endView)) + loadExitAnimators(startValues.view) + loadEnterAnimators(endValues.view)

        return AnimatorSet().apply {
            // Setting the set's duration overrides each child's duration, so every animator,
            // including the inflated ones, runs for 400 ms.
            duration = 400
            playTogether(animators)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {
                    endCallback.invoke()
                }

                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })
        }
    }

    override fun getTransitionProperties(): Array<out String>? = transitionProperties
}
