/*
 * Forwards a change to the wrapped observer only if this call is the first to clear the owner's
 * pending flag since the last setValue.
 */
package app.common

import androidx.lifecycle.Observer
import app.links.SingleLiveEvent

class SingleEventObserver<T>(
  private val owner: SingleLiveEvent<T>,
  private val observer: Observer<in T>,
) : Observer<T> {

  override fun onChanged(t: T) {
    if (!owner.pending.compareAndSet(true, false)) {
      return // Not pending
    }

    observer.onChanged(t)
  }
}
