/*
 * Collects events from a flow while the lifecycle owner is RESUMED and passes each event to the
 * handler currently stored in a Compose State.
 */
package app.links

import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollectorCoroutine(
    private val lifecycleOwner: LifecycleOwner,
    private val eventFlow: Flow<Any>,
    private val stateHolder: State<suspend (Any) -> Unit>,
) {
    suspend fun run() = lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        eventFlow.collect(EventEmitter(stateHolder))
    }

    private class EventEmitter(
        private val stateHolder: State<suspend (Any) -> Unit>,
    ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            // The State is read for each event, so a swapped handler takes effect without
            // restarting collection.
            stateHolder.value(value)
        }
    }
}
