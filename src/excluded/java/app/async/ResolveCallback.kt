/*
 * Stores a success in the owner's channel, then cancels its running task.
 */
package app.async

internal class ResolveCallback<V>(
    private val receiver: ExecutorPromise<V>
) : (V) -> Unit {
    override fun invoke(data: V) {
        receiver.resultChannel.set(Result2.Success(data))
        receiver.task.cancel(true)
    }
}
