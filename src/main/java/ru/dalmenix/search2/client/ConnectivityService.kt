/*
 * Watches whether a network is available and whether TaborHttpClient reports an error state, and
 * tells registered listeners when either value flips. It works by polling on a Handler every 500
 * ms. The constructor records both starting values and schedules the first poll. Each poll reads
 * fresh values, compares them to the stored ones, notifies the matching listener set only on a
 * change, stores the new values and schedules the next poll. The two listener sets are separate,
 * so a listener hears only the kind of change it registered for.
 */
package ru.dalmenix.search2.client

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler

import ru.dalmenix.search2.client.api.TaborHttpClient

class ConnectivityService(
    private val context: Context,
    private val taborHttpClient: TaborHttpClient,
) {
    /**
     * Handler() with no argument binds to the Looper of the constructing thread. The service must
     * therefore be created on a thread that has one, and every poll and listener call runs on that
     * thread.
     */
    private val handler = Handler()

    private val onStateChangeListenerSet = HashSet<OnStateChangeListener>()
    private val onErrorStateChangeListenerSet = HashSet<OnStateChangeListener>()
    private var lastState: Boolean
    private var lastErrorState: Boolean

    private fun notifyErrorStateChanged(state: Boolean) {
        // Iterates over a copy so a listener may unregister itself during the callback without a
        // ConcurrentModificationException.
        onErrorStateChangeListenerSet.toList().forEach {
            it.onStateChange(state)
        }
    }

    private fun notifyStateChanged(state: Boolean) {
        onStateChangeListenerSet.toList().forEach {
            it.onStateChange(state)
        }
    }

    private fun onMonitorUpdate() {
        val state = isNetworkConnectionAvailable
        if (lastState != state) {
            notifyStateChanged(state)
        }
        val errorState = isErrorState
        if (lastErrorState != errorState) {
            notifyErrorStateChanged(errorState)
        }
        // Stored after both checks so the next poll compares against this poll's values; a flip
        // and flip back inside 500 ms is never reported.
        lastState = state
        lastErrorState = errorState
        scheduleMonitor()
    }

    private fun scheduleMonitor() {
        // Each run posts the next one, so polling repeats every 500 ms.
        handler.postDelayed({ onMonitorUpdate() }, 500)
    }

    val isErrorState: Boolean
        get() = taborHttpClient.isErrorState

    val isNetworkConnectionAvailable: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            return try {
                val activeNetwork = connectivityManager.activeNetworkInfo
                // A non-null active network counts as connected, whatever its state.
                activeNetwork != null
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure while reading the network info counts as no connection.
                false
            }
        }

    fun registerErrorStateListener(listener: OnStateChangeListener) {
        // Sets ignore duplicates, so registering the same listener twice still gives one call per
        // change.
        onErrorStateChangeListenerSet.add(listener)
    }

    fun registerListener(listener: OnStateChangeListener) {
        onStateChangeListenerSet.add(listener)
    }

    fun unregisterErrorStateListener(listener: OnStateChangeListener) {
        onErrorStateChangeListenerSet.remove(listener)
    }

    fun unregisterListener(listener: OnStateChangeListener) {
        onStateChangeListenerSet.remove(listener)
    }

    init {
        lastState = isNetworkConnectionAvailable
        lastErrorState = isErrorState
        scheduleMonitor()
    }

    fun interface OnStateChangeListener {
        fun onStateChange(state: Boolean)
    }
}
