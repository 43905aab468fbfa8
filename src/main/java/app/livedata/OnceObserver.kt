package app.livedata

import androidx.lifecycle.Observer

/**
 * Considers [callback] as one-time callback. It's invoked only once
 */
internal class OnceObserver<T : Any>(private val callback: (T) -> Unit) : Observer<T> {
    /**
     * Set before the callback runs and never reset, so later values are ignored; a fresh observer
     * is needed per use.
     */
    private var delivered = false
    override fun onChanged(value: T) {
        if (!delivered) {
            delivered = true
            callback(value)
        }
    }
}
