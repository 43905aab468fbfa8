/*
 * Adds to or subtracts from AtomicLong counters without locks, retrying compare-and-set until no
 * other thread changed the value in between, and treats Long.MAX_VALUE as a sticky unbounded value
 * that neither operation alters; it also builds a ripple click modifier.
 */
package app.util

import app.rx.plugins.ErrorPlugins
import app.ui.Modifier
import app.ui.compose.RippleClickModifier
import app.ui.composed
import app.ui.inspect.InspectorDefaults
import com.google.android.gms.internal.measurement.gc_2
import java.util.concurrent.atomic.AtomicLong

object CounterUtils : ComposeActionRunner {
    @JvmStatic
    fun AtomicLong.addSaturated(n: Long) {
        while (true) {
            val current = get()
            if (current == Long.MAX_VALUE) return

            var updated = current + n
            // A sum past Long.MAX_VALUE wraps negative, so a negative result is clamped to
            // Long.MAX_VALUE; for example MAX_VALUE - 1 plus 5 stores MAX_VALUE.
            if (updated < 0) updated = Long.MAX_VALUE

            if (compareAndSet(current, updated)) return
        }
    }

    @JvmStatic
    fun AtomicLong.subtractSaturated(n: Long) {
        while (true) {
            val current = get()
            if (current == Long.MAX_VALUE) return

            var updated = current - n
            // Dropping below zero is reported to ErrorPlugins and stored as 0; for example 3 minus
            // 5 reports -2 and stores 0.
            if (updated < 0) {
                ErrorPlugins.onError(IllegalStateException("More produced than requested: $updated"))
                updated = 0
            }

            if (compareAndSet(current, updated)) return
        }
    }

    @JvmStatic
    fun Modifier.clickable(onClick: () -> Unit): Modifier {
        return composed(InspectorDefaults.none, RippleClickModifier(onClick))
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().w()
        }
}
