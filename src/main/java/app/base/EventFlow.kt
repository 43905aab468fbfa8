/*
 * Wraps a shared flow for one-shot events. It forwards each MutableSharedFlow member to a private
 * instance, so callers cannot change its buffer settings.
 */
package app.base

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

internal class EventFlow<T> : MutableSharedFlow<T> {
    /**
     * With no replay, events emitted while nobody collects are lost. The single extra slot with
     * DROP_OLDEST means emit never suspends, and a slow collector keeps only the newest unread
     * event.
     */
    private val flow: MutableSharedFlow<T> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    override val replayCache: List<T>
        get() = flow.replayCache

    override fun resetReplayCache() {
        flow.resetReplayCache()
    }

    override val subscriptionCount: StateFlow<Int>
        get() = flow.subscriptionCount

    override fun tryEmit(value: T): Boolean {
        return flow.tryEmit(value)
    }

    override suspend fun emit(value: T) {
        flow.emit(value)
    }

    suspend fun emitValue(value: T) {
        emit(value)
    }

    override suspend fun collect(collector: FlowCollector<T>): Nothing {
        flow.collect(collector)
    }
}
