/*
 * A MutableLiveData that hands each value to observers at most once. setValue raises the pending
 * flag, and the wrapped observer forwards a change only if it clears that flag first, so with
 * several observers only the first one notified gets the value. Values sent through postValue
 * reach the overridden setValue on the main thread, so they pass through the same flag.
 */
package app.delegates

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class LiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    companion object {
        private const val TAG = "LiveEvent"
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        super.observe(owner) {
            // compareAndSet makes delivery one-shot. When an observer becomes active again and
            // LiveData redelivers the last value, the flag is already false, so the value is
            // dropped.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun clear() {
        postValue(null)
    }

    @MainThread
    fun post(v: T?) {
        postValue(v)
    }

    /**
     * Sends an event at once; with no value, as for LiveEvent<Void>, observers receive null.
     */
    @Suppress("UNCHECKED_CAST")
    @MainThread
    fun call(value: T? = null) {
        setValue(value as T)
    }

    /**
     * The same as [call], under the name some callers use.
     */
    @MainThread
    fun send(value: T? = null) {
        call(value)
    }
}
