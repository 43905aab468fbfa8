/*
 * Adapts an ExecutorConfig to the ExecutorService interface by forwarding every call, with its
 * arguments and result unchanged, to the held executor. The sealed class has two concrete forms
 * that differ only in where the executor comes from. WrappedExecutorService takes one from the
 * caller, while DefaultExecutorService falls back to Promises.defaultExecutor(). Shutdown and
 * termination state live only in the wrapped executor, so wrappers built over the same config see
 * and change the same state.
 */
package app.promise

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

sealed class DelegatingExecutorService(val executor: ExecutorConfig) : ExecutorService {

    override fun awaitTermination(timeout: Long, p1: TimeUnit?): Boolean = executor.awaitTermination(timeout, p1)

    override fun execute(p0: Runnable?) {
        executor.execute(p0)
    }

    override fun <T : Any?> invokeAll(p0: Collection<Callable<T>>?): MutableList<Future<T>> = executor.invokeAll(p0)

    override fun <T : Any?> invokeAll(p0: Collection<Callable<T>>?, p1: Long, p2: TimeUnit?): MutableList<Future<T>> =
        executor.invokeAll(p0, p1, p2)

    override fun <T : Any?> invokeAny(p0: Collection<Callable<T>>?): T = executor.invokeAny(p0)

    override fun <T : Any?> invokeAny(p0: Collection<Callable<T>>?, p1: Long, p2: TimeUnit?): T =
        executor.invokeAny(p0, p1, p2)

    override fun isShutdown(): Boolean = executor.isShutdown

    override fun isTerminated(): Boolean = executor.isTerminated

    override fun shutdown() {
        executor.shutdown()
    }

    override fun shutdownNow(): MutableList<Runnable> = executor.shutdownNow()

    override fun submit(p0: Runnable?): Future<*> = executor.submit(p0)

    override fun <T : Any?> submit(p0: Runnable?, p1: T): Future<T> = executor.submit(p0, p1)

    override fun <T : Any?> submit(p0: Callable<T>?): Future<T> = executor.submit(p0)

    class WrappedExecutorService(executor: ExecutorConfig) : DelegatingExecutorService(executor)
    /**
     * The default argument is evaluated on each construction that omits it.
     */
    class DefaultExecutorService(executor: ExecutorConfig = Promises.defaultExecutor()) : DelegatingExecutorService(executor)

    companion object {
        // The name is appended to a fixed dotted prefix before it reaches ThreadFactories.create,
        // so the name "io" gives a thread factory name ending in ".io".
        fun create(name: String): WrappedExecutorService = WrappedExecutorService(
                executor = ExecutorConfig.Pooled(ThreadFactories.create("com.yandex.infra.$name"))
                                                                                 )
    }
}
