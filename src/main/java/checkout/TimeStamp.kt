/*
 * Wraps a single millisecond count as a standalone value type.
 */
package checkout

class TimeStamp(val millis: Long)
