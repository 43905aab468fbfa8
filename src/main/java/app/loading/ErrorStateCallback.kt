/*
 * Coil error callback that ends loading and raises the error flag, so AsyncPhoto swaps its loading
 * overlay for PhotoError.
 */
package app.loading

import androidx.compose.runtime.MutableState
import coil.compose.AsyncImagePainter

class ErrorStateCallback(private val loadingState: MutableState<Boolean>, private val errorState: MutableState<Boolean>) :
    (AsyncImagePainter.State.Error) -> Unit {

    override fun invoke(error: AsyncImagePainter.State.Error) {
        loadingState.value = false
        errorState.value = true
    }
}
