/*
 * Clock returning the current time as a Long; SystemClock2 is the default.
 */
package bridarel

interface TimeProvider {
    fun now(): Long
}
