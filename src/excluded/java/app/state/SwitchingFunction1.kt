/*
 * Runs one of two one-argument actions chosen by type. Type 0 launches a PageSelectedTask for the
 * photo fragment and page through zp.g_2.b on the stored scope. Any other type returns a
 * CallbackEffectResult wrapping the callback and state.
 */
package app.state

import effects.CallbackEffectResult
import app.ui.compose2.n0_2
import zp.f0_2

/**
 * One-argument function whose behaviour is selected by [type].
 */
class SwitchingFunction1(val type: Int, val first: Any?, val second: Any?) : Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (type) {
            0 -> {
                val scope = first as f0_2
                val fragment = second as PhotoFullscreenFragment
                val page = value as Int
                zp.g_2.b(scope, null, null, PhotoFullscreenFragment.PageSelectedTask(fragment, page, null), 3)
                return Unit
            }
            else -> {
                val callback = first as Function1<*, *>
                val state = second as n0_2
                return CallbackEffectResult(callback, state)
            }
        }
    }
}
