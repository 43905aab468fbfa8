/*
 * Sets up a fragment transaction so the incoming fragment animates from the current fragment's
 * root view as a shared element, with bottom-sheet transitions for enter and return. When
 * animation is off or there is no usable root, it sets both transitions to null, which drops any
 * transitions assigned to the fragment earlier.
 */
package com.yandex.pay.core.extensions

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.yandex.pay.core.TransitionConstants
import com.yandex.pay.core.ui.fragments.AnimatedFragment
import com.yandex.pay.core.ui.transitions.BottomSheetTransition

/**
 * Sets up shared element enter/return transitions for the fragment.
 * Calls AnimatedFragment.onTransitionComplete() when the enter transition completes.
 */
internal fun FragmentTransaction.setUpFragmentAnimation(
    fragment: Fragment,
    currentFragmentRoot: View?,
    animated: Boolean
) {
    // This is null when the root view is absent or has no transitionName, and both cases go to the
    // else branch.
    val sharedElement = currentFragmentRoot?.transitionName
    if (animated && sharedElement != null) {
        // The root's own transition name is reused as the target name, so the new fragment needs a
        // view with the same name.
        addSharedElement(currentFragmentRoot, sharedElement)
        val entering = BottomSheetTransition(
            enter = TransitionConstants.ENTER_ANIMATOR,
            exit = TransitionConstants.EXIT_ANIMATOR
        )
        fragment.sharedElementEnterTransition = entering
        val returning = BottomSheetTransition(
            enter = TransitionConstants.RETURN_ENTER_ANIMATOR,
            exit = TransitionConstants.RETURN_EXIT_ANIMATOR
        )
        fragment.sharedElementReturnTransition = returning
        if (fragment is AnimatedFragment) {
            // Only the enter transition reports completion, and only for AnimatedFragment. The
            // return transition gets no callback.
            entering.onAnimationComplete = { fragment.onTransitionComplete() }
        }
    } else {
        fragment.sharedElementEnterTransition = null
        fragment.sharedElementReturnTransition = null
    }
}
