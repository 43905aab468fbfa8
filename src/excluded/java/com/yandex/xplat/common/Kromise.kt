/*
 * Abstract promise base that implements each chaining operation here by delegating to two abstract
 * hooks. addHandler takes callbacks that return plain values, and addFlatteningHandler takes
 * callbacks that return promises. Subclasses supply both hooks, and callbacks are dispatched on
 * executorService's default dispatcher unless a hook is called with another. When onRejected is
 * omitted, as in map and flatMap, it arrives as null, so the subclass decides how the error
 * propagates.
 */
package com.yandex.xplat.common

// Shared implementation for kromise
abstract class Kromise<V : Any?>(protected val executorService: Dispatcher) : Promise<V>() {
    companion object {
        val unhandledErrors: ErrorReporter<YSError> = ErrorReporter()
    }

    override fun <X: Any?> then(onResolved: (V) -> X, onRejected: (YSError) -> X): Promise<X> {
        return addHandler(onResolved = onResolved, onRejected = onRejected)
    }

    /**
     * Resolved values pass through unchanged, so only the rejection path is transformed.
     */
    override fun catchError(onRejected: (YSError) -> V): Promise<V> {
        return addHandler(
            onResolved = { it -> it },
            onRejected = onRejected
        )
    }

    /**
     * The resolved branch yields Unit, and the resulting promise is discarded.
     */
    override fun handleError(onRejected: (YSError) -> Unit) {
        addHandler(onResolved = {}, onRejected = onRejected)
    }

    override fun <X : Any?> flatThen(onResolved: (V) -> Promise<X>, onRejected: (YSError) -> Promise<X>): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved, onRejected = onRejected)
    }

    /**
     * A successful value is rewrapped with resolved(), which binds it to the default dispatcher
     * rather than executorService.
     */
    override fun flatCatch(onRejected: (YSError) -> Promise<V>): Promise<V> {
        return addFlatteningHandler(
            onResolved = { it -> resolved(it) },
            onRejected = onRejected
        )
    }

    override fun <X : Any?> flatMap(onResolved: (V) -> Promise<X>): Promise<X> {
        return addFlatteningHandler(onResolved = onResolved)
    }

    override fun <X : Any?> map(onResolved: (V) -> X): Promise<X> {
        return addHandler(onResolved = onResolved)
    }

    /**
     * Target methods
     */

    abstract fun <X: Any?> addHandler(on: Dispatcher = executorService.defaultDispatcher(),
                                      onResolved: (V) -> X,
                                      onRejected: ((YSError) -> X)? = null
    ): Promise<X>

    abstract fun <X: Any?> addFlatteningHandler(on: Dispatcher = executorService.defaultDispatcher(),
                                                onResolved: (V) -> Promise<X>,
                                                onRejected: ((YSError) -> Promise<X>)? = null
    ): Promise<X>
}
