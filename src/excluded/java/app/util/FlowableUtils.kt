/*
 * Drains queued values to an observer in a serialized loop and decides when a drain must stop,
 * alongside small set helpers. drainLoop polls DrainQueue, hands each value to state.accept, and
 * calls checkTerminated before each pass and after each poll. state.pending counts drain requests:
 * the loop subtracts what it handled and repeats until the count reaches zero.
 */
package app.util

import app.builders.BuiltSet
import app.enums.EntryList
import app.rx.drain.DrainState
import app.rx.observers.DrainingObserver
import app.rx.queue.DrainQueue
import com.google.android.gms.internal.measurement.gc_2
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.Collections

object FlowableUtils : ComposeActionRunner {
    /**
     * Freezes the backing stream before reading its length, then returns this when the length is
     * positive and BuiltSet.EMPTY otherwise.
     */
    @JvmStatic
    fun BuiltSet.requireNonEmpty(): BuiltSet {
        val stream = backing
        stream.freeze()
        return if (stream.length > 0) this else BuiltSet.EMPTY
    }

    @JvmStatic
    fun checkTerminated(
        cancelled: Boolean,
        done: Boolean,
        subscriber: Observer<*>,
        queue: DrainQueue,
        subscription: Disposable?,
        state: DrainState
    ): Boolean {
        // Cancellation recorded in state wins: queued values are cleared and the subscription
        // disposed with no terminal signal, so subscription must be non-null on this path.
        if (state.cancelled) {
            queue.clear()
            subscription!!.dispose()
            return true
        }
        // drainLoop passes state.done as this first flag; a stored error is emitted at once and
        // discards queued values, while completion waits until the second flag reports an empty
        // queue.
        if (cancelled) {
            val error = state.error
            if (error != null) {
                queue.clear()
                subscription?.dispose()
                subscriber.onError(error)
                return true
            }
            if (done) {
                subscription?.dispose()
                subscriber.onComplete()
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun drainLoop(
        queue: DrainQueue,
        subscriber: DrainingObserver,
        subscription: Disposable?,
        state: DrainState
    ) {
        // Starts at 1 to account for the request that began this drain.
        var missed = 1

        while (true) {
            // done is read before the queue is checked, so done plus an empty queue means nothing
            // was enqueued afterward.
            val recheck = state.done
            val checkEmpty = queue.isEmpty()

            if (checkTerminated(recheck, checkEmpty, subscriber, queue, subscription, state)) return

            loop@ while (true) {
                val innerRecheck = state.done
                val v = queue.poll()
                val checkEmptyInner = v == null

                if (checkTerminated(innerRecheck, checkEmptyInner, subscriber, queue, subscription, state)) return

                if (checkEmptyInner) break@loop

                state.accept(subscriber, v)
            }

            // Nonzero means requests arrived during the pass; for example pending 3 minus 1 leaves
            // 2, and the next pass subtracts 2 to reach 0.
            missed = state.pending.addAndGet(-missed)
            if (missed == 0) break
        }
    }

    @JvmStatic
    fun <T : Enum<T>> enumSet(entries: Array<T>): EntryList<T> = EntryList(entries)

    @JvmStatic
    fun <T : Any?> singletonSet(element: T): Set<T> {
        return Collections.singleton(element)
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().b()
        }
}
