/*
 * Adapts callback calls onto a promise run by the given executor.
 */
package app.async

class ResultCallback<V>(executorService: DelegatingExecutorService) : Callback2<V> {

	// no-op hook
	val future = ExecutorPromise<V>(executorService) { _, _ -> }

	override fun onError(error: NetworkException) { future.reject(error) }
	/**
	 * Writes Success straight into the state, then cancels the future's task with true.
	 */
	override fun onSuccess(value: V) {
		future.state.set(Result2.Success(value))
		future.task.cancel(true)
	}
}
