/*
 * Sets state to false on each call and ignores its argument.
 */
package app.compose.callbacks

import app.runtime.f2_2

class ResetStateCoroutine(
    val state: f2_2<Boolean>,
) : suspend (zp.f0_2) -> Unit {
    override suspend fun invoke(p1: zp.f0_2) {
        state.value = false
    }
}
