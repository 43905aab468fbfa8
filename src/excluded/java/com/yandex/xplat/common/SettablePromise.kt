/*
 * Promise whose executor runs as a FutureTask on the dispatcher as soon as the object is
 * constructed. The executor settles the promise through the resolve and reject callbacks it is
 * handed, and any exception it throws becomes a rejection.
 */
package com.yandex.xplat.common

import java.util.concurrent.FutureTask

class SettablePromise<V>(
    executorService: Dispatcher,
    executor: Promise<V>.((V) -> Unit, (YSError) -> Unit) -> Unit
) : AbstractPromise<V>(executorService) {
    private val task: FutureTask<Unit>

    init {
        task = FutureTask {
            runExecutor(executor, this)
        }
        dispatcher().execute(task)
    }

    private fun runExecutor(executor: Promise<V>.((V) -> Unit, (YSError) -> Unit) -> Unit, promise: SettablePromise<V>) {
        try {
            executor(promise, promise::resolve, promise::reject)
        } catch (e: Throwable) {
            // Uses the thrown exception's cause when one exists, so a wrapping exception is
            // reported as the error underneath it.
            promise.reject(ErrorWrapper.wrap(e.cause ?: e))
        }
    }

    internal fun reject(error: YSError) {
        state().setResult(PromiseState.Failure(error))

        // cancel(true) interrupts the executor's thread if the task is still running once the
        // promise has settled.
        task.cancel(true)

        if (!isHandled) {
            Kromise.errorReporter.report(error)
        }
    }

    internal fun resolve(value: V) {
        state().setResult(PromiseState.Success(value))

        task.cancel(true)
    }
}
