/*
 * Computes inset padding, and serializes onNext and terminal signals to an observer through a
 * shared AtomicInteger and ErrorHolder. drainNext emits only when it moves the counter from 0 to
 * 1. A terminal call that arrives during emission only increments the counter, leaving drainNext's
 * decrement nonzero, so drainNext delivers the terminal event. drainError and drainComplete signal
 * directly only when they raise the counter from 0.
 */
package app.util

import app.collections.DefaultingMap
import app.collections.DefaultingMapImpl
import app.layout.InsetValues
import app.rx.plugins.ErrorPlugins
import app.rx.util.ErrorHolder
import app.rx.util.ErrorHolders
import app.text.ValueFallback
import com.google.android.gms.internal.measurement.gc_2
import io.reactivex.Observer
import java.util.concurrent.atomic.AtomicInteger

object RxObserverUtils : ComposeActionRunner {
    @JvmStatic
    fun calculateBottomPadding(
        topInset: Int,
        bottomInset: Int,
        imeInset: Int,
        imeVisible: Boolean,
        handleBottom: Boolean,
        includeIme: Boolean
    ): InsetValues {
        // For example top 24, bottom 48, IME 300 visible, handleBottom false and includeIme true
        // give imeBottom 300 and additional 252, so InsetValues(24, 300, 300).
        val insetTop = topInset.coerceAtLeast(0)
        val insetBottom = bottomInset.coerceAtLeast(0)
        val imeBottom = if (imeVisible) imeInset.coerceAtLeast(0) else 0
        val additional = (imeBottom - insetBottom).coerceAtLeast(0)
        // handleBottom zeroes both the top and bottom system insets, not only the bottom one.
        val top = if (handleBottom) 0 else insetTop
        val bottom = if (handleBottom) 0 else insetBottom
        val imeHeight = if (includeIme) additional else 0
        return InsetValues(top, bottom + imeHeight, imeBottom)
    }

    override val fetchConfig: Any?
        get() {
            val flags = FlagDefinitions.all
            return gc_2.c.get().s()
        }

    @JvmStatic
    fun drainNext(observer: Observer<Any?>, value: Any?, counter: AtomicInteger, errors: ErrorHolder) {
        // Reading before the CAS skips it when busy; a value arriving while the counter is nonzero
        // is dropped.
        if (counter.get() == 0 && counter.compareAndSet(0, 1)) {
            observer.onNext(value)
            if (counter.decrementAndGet() != 0) {
                val error = ErrorHolders.terminate(errors)
                if (error != null) observer.onError(error) else observer.onComplete()
            }
        }
    }

    @JvmStatic
    fun drainError(observer: Observer<Any?>, error: Throwable, counter: AtomicInteger, errors: ErrorHolder) {
        // If the holder refuses the error, it goes to ErrorPlugins and the observer is not
        // signalled.
        if (!ErrorHolders.add(errors, error)) {
            ErrorPlugins.onError(error)
        } else if (counter.getAndIncrement() == 0) {
            observer.onError(ErrorHolders.terminate(errors))
        }
    }

    @JvmStatic
    fun drainComplete(observer: Observer<Any?>, counter: AtomicInteger, errors: ErrorHolder) {
        if (counter.getAndIncrement() == 0) {
            val error = ErrorHolders.terminate(errors)
            if (error != null) observer.onError(error) else observer.onComplete()
        }
    }

    @JvmStatic
    fun Map<Any?, Any?>.mapValues(transform: ValueFallback): Map<Any?, Any?> {
        // A DefaultingMap is unwrapped to base() first, so the new transform wraps the base map
        // instead of stacking wrappers.
        return if (this is DefaultingMap) base().mapValues(transform) else DefaultingMapImpl(this, transform)
    }

    /** Returns `true` if the byte is not a UTF-8 continuation byte. */
    @JvmStatic
    fun Byte.isNotUtf8Continuation(): Boolean = this > -65
}
