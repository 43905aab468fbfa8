/*
 * Sets the shadow flag from each emitted value: above -16 shows it (-10 shows), and -16 or lower
 * hides it (-20 hides).
 */
package app.vip2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ShadowVisibilityCollector(
    private val shadowVisibilityState: MutableState<Boolean>,
): FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        val shouldShow = value > (-16f)
        shadowVisibilityState.value = shouldShow
    }
}
