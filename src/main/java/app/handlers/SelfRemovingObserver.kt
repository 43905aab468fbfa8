/*
 * Reads the first value of the owner repository's created count, then detaches itself so it gets
 * no further values.
 */
package app.handlers

import androidx.lifecycle.Observer

class SelfRemovingObserver(val owner: MaintenanceErrorListener) : Observer<Any> {

    override fun onChanged(t: Any) {
        (t as Number).toInt()
        owner.repository.createdLiveCount.removeObserver(this)
    }
}
