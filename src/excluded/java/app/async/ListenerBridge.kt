/*
 * Passes each response to the receiver's onSuccess, cast to accept Any?.
 */
package app.async

internal class ListenerBridge(val receiver: ResultListenerCompat<*>) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        (receiver as ResultListenerCompat<Any?>).onSuccess(response)
    }
}
