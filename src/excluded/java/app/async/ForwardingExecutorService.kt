/*
 * ExecutorService that forwards all work to a DelegatingExecutorService. execute and shutdown call
 * that service directly. Every other method calls its inner delegate. close() shuts down and
 * blocks until termination, and the two nested classes add nothing to this behaviour.
 */
package app.async

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Executor service forwarding its work to a [DelegatingExecutorService]
 *
 */
internal abstract class ForwardingExecutorService(
    val delegate: DelegatingExecutorService
) : ExecutorService, AutoCloseable {

    override fun execute(command: Runnable?) = delegate.execute(command)

    override fun shutdown() = delegate.shutdown()

    /**
     * From here on, calls skip the DelegatingExecutorService and reach its inner delegate.
     */
    override fun shutdownNow(): MutableList<Runnable> = delegate.delegate.shutdownNow()

    override fun isShutdown(): Boolean = delegate.delegate.isShutdown()

    override fun isTerminated(): Boolean = delegate.delegate.isTerminated()

    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean =
        delegate.delegate.awaitTermination(timeout, unit)

    /**
     * Shuts down and waits until terminated; an interrupt while waiting
     * forces shutdownNow and is restored afterwards.
     */
    override fun close() {
        if ((this as Any) !== ForkJoinPool.commonPool()) {
            var terminated = isTerminated()
            if (!terminated) {
                shutdown()
                var interrupted = false
                // Waits in one-day slices and keeps looping until termination is confirmed, so
                // close() never returns with work still running.
                while (!terminated) {
                    try {
                        terminated = awaitTermination(1L, TimeUnit.DAYS)
                    } catch (e: InterruptedException) {
                        // Only the first interrupt escalates to shutdownNow. Later interrupts just
                        // repeat the wait.
                        if (!interrupted) {
                            shutdownNow()
                            interrupted = true
                        }
                    }
                }
                // The interrupt swallowed above is re-raised on the thread, so callers can still
                // see it.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    }

    override fun <T : Any?> submit(task: Callable<T>?): Future<T> = delegate.delegate.submit(task)

    override fun <T : Any?> submit(task: Runnable?, result: T): Future<T> =
        delegate.delegate.submit(task, result)

    override fun submit(task: Runnable?): Future<*> = delegate.delegate.submit(task)

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>?): MutableList<Future<T>> =
        delegate.delegate.invokeAll(tasks)

    override fun <T : Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): MutableList<Future<T>> = delegate.delegate.invokeAll(tasks, timeout, unit)

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>?): T =
        delegate.delegate.invokeAny(tasks)

    override fun <T : Any?> invokeAny(
        tasks: MutableCollection<out Callable<T>>?,
        timeout: Long,
        unit: TimeUnit?
    ): T = delegate.delegate.invokeAny(tasks, timeout, unit)

    class PlainExecutor internal constructor(
        delegatingExecutorService: DelegatingExecutorService
    ) : ForwardingExecutorService(delegatingExecutorService)

    class ManagedExecutor internal constructor(
        delegatingExecutorService: DelegatingExecutorService
    ) : ForwardingExecutorService(delegatingExecutorService)
}
