/*
 * Receives each PayEvent; as a fun interface, a lambda can implement it.
 */
package pay.analytics

fun interface EventSink {
    fun onEvent(event: PayEvent)
}
