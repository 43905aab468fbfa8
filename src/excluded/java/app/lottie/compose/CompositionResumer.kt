package app.lottie.compose

import kotlin.coroutines.resume

/**
 * Resumes the waiting coroutine with the result from the callback.
 */
class CompositionResumer<T>(val continuation: zp.k_2<T>) : i9.m0_2<T> {
    override fun onResult(result: T) {
        // the continuation is resumed only once
        if (!continuation.x()) {
            continuation.resume(result)
        }
    }
}
