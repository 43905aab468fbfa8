/*
 * Promise whose result is set at construction, so chained handlers find it done.
 */
package app.async

internal class ResolvedPromise<V>(
    executor: DelegatingExecutorService,
    result: Result2<V>
) : BasePromise<V>(executor) {
    init {
        resultChannel.set(result)
    }
}
