/*
 * Wraps the given ExecutorService in a ServiceExecutor and builds a single coroutine dispatcher
 * over it when the provider is constructed. It also holds a main-looper Handler and a
 * HandlerPoster that keeps a reference back to this provider.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.asCoroutineDispatcher
import o8.ServiceExecutor
import java.util.concurrent.ExecutorService

class AndroidDispatchProvider(service: ExecutorService) : DispatchProvider {

    val mainHandler = Handler(Looper.getMainLooper())
    val poster = HandlerPoster(this)
    override val executor = ServiceExecutor(service)
    override val dispatcher = executor.asCoroutineDispatcher()

    override val handlerPoster get() = poster

    class HandlerPoster(private val provider: AndroidDispatchProvider) {



    }
}
