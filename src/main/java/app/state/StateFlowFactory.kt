package app.state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The mutable state flow that holders of app state keep.
 */
typealias B_2<T> = MutableStateFlow<T>

object StateFlowFactory {
    fun <T> create(initial: T): B_2<T> = MutableStateFlow(initial)
}
