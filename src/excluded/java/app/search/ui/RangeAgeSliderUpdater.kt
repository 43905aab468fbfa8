/*
 * Clears isTouched and, if wasDragging is set, commits pendingRange to committedRange, reports it
 * to onBoundsChanged and clears the drag flag.
 */
package app.search.ui

import kn.j_2
import app.runtime.f2_2

internal class RangeAgeSliderUpdater(
    private val isDragEnabled: Boolean,
    private val onBoundsChanged: (j_2) -> Unit,
    private val isTouched: f2_2<Boolean>,
    private val wasDragging: f2_2<Boolean>,
    private val pendingRange: f2_2<j_2>,
    private val committedRange: f2_2<j_2>,
    private val updateCount: f2_2<Int>,
) {
    suspend fun execute() {
        if (!isDragEnabled) return
        isTouched.value = false

        if (wasDragging.value) {
            committedRange.value = pendingRange.value
            onBoundsChanged(pendingRange.value)
            wasDragging.value = false
        }

        // The counter rises on every enabled run, whether or not a drag was committed.
        updateCount.value += 1
    }
}
