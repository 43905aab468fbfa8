package app.handlers

import androidx.lifecycle.Observer

/**
 * Registered beside the long-poll wiring in TaborApplication2; its [ObserverAdapter] hands the
 * started-activity count to a [PollerStateCallback].
 */
class ProfileHandler {

    class ObserverAdapter(private val callback: (Any?) -> Any?) : Observer<Int> {
        override fun onChanged(value: Int) {
            callback(value)
        }
    }
}
