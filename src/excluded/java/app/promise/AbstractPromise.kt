/*
 * Builds every promise combinator on two abstract primitives that subclasses supply: addHandler
 * for handlers that return plain values, and addFlatteningHandler for handlers that return
 * promises. Each combinator here leaves executorService at its default, which reads
 * executor.defaultExecutor() anew on each call.
 */
package app.promise

abstract class AbstractPromise<V>(
    protected val executor: ExecutorConfig
) : Promise<V>() {

    companion object {
        val queue = VipEvent<JSONException>()
    }

    override fun <X> mapBoth(
        onResolved: (V) -> X,
        onRejected: (JSONException) -> X
    ): Promise<X> {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }

    override fun recover(onRejected: (JSONException) -> V): Promise<V> {
        // The identity handler passes a resolved value through unchanged, so only a rejection is
        // replaced by the result of onRejected.
        return addHandler(onResolved = { it }, onRejected = onRejected)
    }

    override fun onRejected(onRejected: (JSONException) -> Unit) {
        // The promise returned by addHandler is dropped, so callers cannot chain after this
        // handler.
        addHandler(onResolved = { }, onRejected = onRejected)
    }

    override fun <X> flatMapBoth(
        onResolved: (V) -> Promise<X>,
        onRejected: (JSONException) -> Promise<X>
    ): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)
    }

    override fun flatRecover(onRejected: (JSONException) -> Promise<V>): Promise<V> {
        // Promises.resolve turns a plain value into a promise, which the flattening success
        // handler needs.
        return addFlatteningHandler(onResolved = { Promises.resolve(it) }, onRejected = onRejected)
    }

    override fun <X> flatMap(onResolved: (V) -> Promise<X>): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun <X> map(onResolved: (V) -> X): Promise<X> {
        return addHandler(onResolved = onResolved)
    }

    abstract fun <X> addFlatteningHandler(
        executorService: ExecutorConfig = executor.defaultExecutor(),
        onResolved: (V) -> Promise<X>,
        onRejected: ((JSONException) -> Promise<X>)? = null
    ): Promise<X>

    abstract fun <X> addHandler(
        executorService: ExecutorConfig = executor.defaultExecutor(),
        onResolved: (V) -> X,
        onRejected: ((JSONException) -> X)? = null
    ): Promise<X>

}
