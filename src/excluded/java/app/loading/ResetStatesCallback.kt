/*
 * A single callable class that dispatches on kind. Kind 0 marks a Coil load as finished without
 * error. Any other kind passes its two stored values and the argument to a91.a and returns that
 * result.
 */
package app.loading

import android.util.DisplayMetrics
import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter
import yads.a91
import yads.jj2

class ResetStatesCallback(
    private val kind: Int,
    private val first: Any?, private val second: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val loadingState = first as MutableState<Boolean>
                val errorState = second as MutableState<Boolean>
                // Throws ClassCastException if kind 0 is invoked with anything other than a
                // success state.
                p as AsyncImagePainter.State.Success
                loadingState.value = false
                errorState.value = false
                Unit
            }
            else -> {
                val opt = first as jj2
                val drawOpt = second as DisplayMetrics
                val currentMin = p as Long
                a91.a(opt, drawOpt, currentMin)
            }
        }
    }
}
