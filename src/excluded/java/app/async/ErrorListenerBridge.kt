package app.async

/**
 * Proxy from received error to the real listener
 *
 */
internal class ErrorListenerBridge(private val receiver: ResultListenerCompat<*>)
    : Function1<NetworkException, Unit> {
    /**
     * The cast is unchecked, so onError is reached whatever the listener's type argument.
     */
    override fun invoke(error: NetworkException) {
        (receiver as ResultListenerCompat<Any?>).onError(error)
    }
}
