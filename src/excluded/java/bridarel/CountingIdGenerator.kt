/*
 * Makes ids by adding a counter, raised before each read, to the current time.
 */
package bridarel

import app.promise.fromLong

open class CountingIdGenerator( private val timeProvider: TimeProvider ) : IdGenerator {

    private var offset = 0.fromLong()

    override val id: Long get() {
        advance()
        return timeProvider.now() + offset
    }

    private fun advance() {
        offset += 1.fromLong()
    }
}
