/*
 * Declares a provider of an executor, a HandlerPoster and a dispatcher, and its post hands each
 * runnable straight to the executor.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import o8.ServiceExecutor

interface DispatchProvider {

    val executor: ServiceExecutor

    val handlerPoster: AndroidDispatchProvider.HandlerPoster

    val dispatcher: CoroutineDispatcher get() = executor.asCoroutineDispatcher()

    fun post(runnable: Runnable) = executor.execute(runnable)
}
