/*
 * Copies sliderBounds into sliderRangeState only while the slider is inactive and the range is
 * unlocked, so outside updates never overwrite an active slider. Equal values skip the write.
 */
package app.search.ui

import kn.j_2
import app.runtime.f2_2

internal class RangeAgeSliderSync(
    private val isRangeLocked: Boolean,
    private val sliderBounds: j_2,
    private val isSliderActive: f2_2<Boolean>,
    private val sliderRangeState: f2_2<j_2>,
) {
    suspend fun execute() {
        if (isSliderActive.value || isRangeLocked) return
        if (sliderRangeState.value == sliderBounds) return
        sliderRangeState.value = sliderBounds
    }
}
