/*
 * Disposable handle that detaches the given ObserverAdapter from its LiveData when disposed.
 */
package app.gift

import androidx.lifecycle.LiveData
import app.runtime.o0_2

class LiveDataObserverHandle(
    @JvmField val liveData: LiveData<*>,
    @JvmField val observer: ObserverAdapter,
) : o0_2 {
    override fun dispose() {
        liveData.removeObserver(observer)
    }
}
