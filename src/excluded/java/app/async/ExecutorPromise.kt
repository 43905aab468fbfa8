package app.async

import java.util.concurrent.FutureTask

/**
 * Manages dispatching of the executor body onto
 * the provided executor
 *
 */
internal class ExecutorPromise<V>(
    executor: DelegatingExecutorService,
    executorBody: (Promise<V>, (V) -> Unit, (NetworkException) -> Unit) -> Unit
) : BasePromise<V>(executor) {
    /**
     * The task is submitted as soon as it is assigned, so the body may start before this
     * constructor returns.
     */
    val task: FutureTask<Unit> =
        FutureTask(ExecutorTask<V>(executorBody, this))

    init {
        this.executor.execute(task)
    }

    /**
     * Stores the failure, cancels the task and, if nothing has been
     * chained yet, notifies the global error handlers.
     */
    fun reject(error: NetworkException) {
        resultChannel.set(Result2.Failure(error))

        task.cancel(true)

        // Once anything is chained, a failure reaches only the chained listeners, not the global
        // handlers.
        if (!chainingStarted) {
            // Copied first, so a handler may add or remove handlers during the loop.
            AbstractPromise.errorHandlers.listeners.toList().forEach { onError -> onError(error) }
        }
    }
}
