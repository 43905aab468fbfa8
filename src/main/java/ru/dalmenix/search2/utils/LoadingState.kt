/*
 * Describes the state of a load that yields no payload, only an outcome. None and Completed both
 * report a successful Unit result, InProgress carries the previous outcome or null, and Failed
 * exposes the failure it was built from.
 */
package ru.dalmenix.search2.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
sealed class LoadingState {
    abstract val lastResult: RemoteResult<Unit>?

    @StabilityInferred(parameters = 1)
    data object None : LoadingState() {
        override val lastResult = RemoteResult.Data(Unit)
    }

    @StabilityInferred(parameters = 1)
    data class InProgress(override val lastResult: RemoteResult<Unit>?) : LoadingState()

    @StabilityInferred(parameters = 0)
    data class Failed(private val result: RemoteResult.Fail) : LoadingState() {
        override val lastResult: RemoteResult.Fail = result
    }

    @StabilityInferred(parameters = 1)
    data object Completed : LoadingState() {
        override val lastResult = RemoteResult.Data(Unit)
    }
}
