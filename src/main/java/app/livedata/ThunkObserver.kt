/*
 * Runs the no-argument callback on every change, ignoring the delivered value.
 */
package app.livedata

import androidx.lifecycle.Observer

internal class ThunkObserver(private val callback: () -> Unit) : Observer<Void?> {
    override fun onChanged(unused: Void?) {
        callback()
    }
}
