/*
 * Turns a float slider value into an integer range with step 1. It publishes the range through
 * state and onRangeChanged only when it differs from the current selection.
 */
package app.search.ui

import kn.e_2
import kn.j_2
import app.runtime.f2_2

internal class RangeSliderChangeHandler(
    private val isEnabledProvider: () -> Boolean,
    private val currentBounds: j_2,
    private val onRangeChanged: (j_2) -> Unit,
    private val isDragging: f2_2<Boolean>,
    private val selectedRange: f2_2<j_2>,
    private val isRangeChanging: f2_2<Boolean>,
) : (e_2<Float>) -> Unit {
    override fun invoke(newValue: e_2<Float>) {
        // It returns when the provider reports true, so the handler works only while it is false.
        if (isEnabledProvider()) return
        isDragging.value = true

        // Round the slider values and keep them inside the allowed bounds
        val newMin = kn.l_2.f(gn.a_2.b(newValue.start), currentBounds.b, currentBounds.c)
        // The max uses newMin as its lower limit, not the lower bound.
        val newMax = kn.l_2.f(gn.a_2.b(newValue.c()), newMin, currentBounds.c)

        val newRange = j_2(newMin, newMax, 1)
        // An unchanged range stops here, after isDragging is already set but before
        // isRangeChanging or the callback are touched.
        if (newRange == selectedRange.value) return

        isRangeChanging.value = true
        selectedRange.value = newRange
        onRangeChanged(newRange)
    }
}
