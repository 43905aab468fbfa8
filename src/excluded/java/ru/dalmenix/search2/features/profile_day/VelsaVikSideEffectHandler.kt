package ru.dalmenix.search2.features.profile_day

import androidx.lifecycle.withResumed

/**
 * Delays each state's UI action until the fragment view is resumed, so dialogs are not shown while
 * the view is stopped.
 */
class VelsaVikSideEffectHandler(private val receiver: VelsaVikFragment) : suspend (VelsaVikViewModel.VelsaVikState) -> Unit {
    override suspend fun invoke(state: VelsaVikViewModel.VelsaVikState) {
        // Runs the action once the view lifecycle is at least RESUMED.
        receiver.viewLifecycleOwner.lifecycle.withResumed(VelsaVikStateAction(state, receiver))
    }
}
