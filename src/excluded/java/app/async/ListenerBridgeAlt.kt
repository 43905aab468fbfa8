/*
 * Passes each value to the receiver's onSuccess, cast to accept Any?.
 */
package app.async

internal class ListenerBridgeAlt(val receiver: ResultListenerCompat<*>) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        (receiver as ResultListenerCompat<Any?>).onSuccess(data)
    }
}
