/*
 * Abstract promise of a T that can be rejected with a JSONException. map and flatMap transform
 * success, the Both variants handle both outcomes, and recover and flatRecover turn a rejection
 * into a value.
 */
package app.promise

abstract class Promise<T> {
    abstract fun <R> mapBoth(onResolved: (T) -> R, onRejected: (JSONException) -> R): Promise<R>

    abstract fun recover(onRejected: (JSONException) -> T): Promise<T>

    abstract fun onRejected(onRejected: (JSONException) -> Unit)

    abstract fun <R> flatMapBoth(onResolved: (T) -> Promise<R>, onRejected: (JSONException) -> Promise<R>): Promise<R>

    abstract fun flatRecover(onRejected: (JSONException) -> Promise<T>): Promise<T>

    abstract fun <R> flatMap(onResolved: (T) -> Promise<R>): Promise<R>

    abstract fun <R> map(onResolved: (T) -> R): Promise<R>
}
