/*
 * Supplies the current time from Timestamp.now as the default clock.
 */
package bridarel

import app.promise.Timestamp
import app.promise.fromLong

open class SystemClock2 : TimeProvider {
    override fun now(): Long = Timestamp.now().fromLong()
}
