package app.common

import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.k0_2
import androidx.lifecycle.u0_2
import java.util.concurrent.atomic.AtomicBoolean

@rm.d_2
class SingleLiveEvent<T> : u0_2<T>() {

  /**
   * Set for each new value and cleared by the first observer that delivers it.
   */
  val pending = AtomicBoolean(false)

  override fun f(owner: k0_2, observer: Observer<in T>) {
    // Still registers the observer. All observers share one pending flag, so only one is notified.
    if (d > 0) {
      Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
    }

    super.f(owner, SingleEventObserver(this, observer))
  }

  override fun l(value: T) {
    pending.set(true)
    super.l(value)
  }

  private companion object {
    private const val TAG = "SingleLiveEvent"
  }
}
