package app.handlers

import androidx.lifecycle.Observer

/**
 * Registered beside the launcher-badge wiring in TaborApplication2; its [ObserverAdapter] hands
 * each unread-messages count to the badge callback.
 */
class MessagesCounterHandler {

    class ObserverAdapter(private val callback: (Any?) -> Any?) : Observer<Int?> {
        override fun onChanged(value: Int?) {
            callback(value)
        }
    }
}
