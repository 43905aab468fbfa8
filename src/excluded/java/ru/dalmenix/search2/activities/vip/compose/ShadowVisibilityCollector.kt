/*
 * Maps each emitted float to shadow visibility, where -10 shows the shadow and -20 hides it.
 */
package ru.dalmenix.search2.activities.vip.compose

import androidx.compose.runtime.MutableState
import ga.FlowCollector

class ShadowVisibilityCollector(
    private val showShadow: MutableState<Boolean>
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        showShadow.value = value > -16
    }
}
