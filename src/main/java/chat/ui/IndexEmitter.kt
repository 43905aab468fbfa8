package chat.ui

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards every emitted index to [action].
 */
class IndexEmitter(private val action: (Int) -> Unit) : FlowCollector<Int> {

    suspend fun invokeWithIndex(index: Int) {
        action(index)
    }

    /**
     * Calls [action] synchronously, so the upstream emitter waits until it returns.
     */
    override suspend fun emit(value: Int) {
        invokeWithIndex(value)
    }
}
