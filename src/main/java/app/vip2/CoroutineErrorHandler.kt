/*
 * Provides a coroutine exception handler registered under the key given to its constructor;
 * handleException has an empty body, so any exception delivered to it is dropped.
 */
package app.vip2

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

// Silently ignores uncaught coroutine exceptions.
internal class CoroutineErrorHandler(key: CoroutineContext.Key<CoroutineExceptionHandler>) :
    AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
    }
}
