/*
 * A LiveData that delivers each value at most once. setValue raises the pending flag, and observe
 * wraps every observer in SingleEventObserver, which clears the flag atomically before forwarding.
 */
package app.links

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.SingleEventObserver
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

  val pending = AtomicBoolean(false)

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    // Only one wrapped observer can win the compareAndSet for each value, so any extra observers
    // are warned about.
    if (hasActiveObservers()) {
      Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
    }

    super.observe(owner, SingleEventObserver(this, observer))
  }

  override fun setValue(value: T) {
    pending.set(true)
    super.setValue(value)
  }

  /**
   * Sends a value, null by default for events that carry none.
   */
  @Suppress("UNCHECKED_CAST")
  fun call(value: T? = null) {
    setValue(value as T)
  }

  private companion object {
    private const val TAG = "SingleLiveEvent"
  }
}
