/*
 * Resumes the continuation with the reported Throwable as its exception, unless continuation.x()
 * returns true.
 */
package app.lottie.compose

import kotlin.coroutines.resumeWithException

class CompositionErrorResumer<T>(val continuation: zp.k_2<T>) : i9.m0_2<Throwable?> {
    override fun onResult(result: Throwable?) {
        val e = result
        // the continuation is resumed only once
        if (!continuation.x()) {
            // A null result throws NullPointerException here instead of resuming.
            continuation.resumeWithException(e!!)
        }
    }
}
