/*
 * Publishes whether count is zero and emits nothing until start runs. set always publishes false
 * for a positive count, but it publishes for a zero or negative count only after start or
 * updateFlag has set pending. updateFlag(false) sets pending only if started is already true.
 */
package app.delegates

import androidx.lifecycle.LiveData

class ZeroCountLiveData : LiveData<Boolean>() {
    var count: Int = 0
        private set
    private var started = false
    private var pending = false

    fun start() {
        if (!started) {
            started = true
            pending = true
            value = count == 0
        }
    }

    fun set(v: Int) {
        count = v
        if (count > 0) {
            value = false
        } else if (pending) {
            value = count == 0
        }
    }

    fun updateFlag(zeroCount: Boolean) {
        started = started or zeroCount
        pending = pending or (started and !zeroCount)
    }
}
