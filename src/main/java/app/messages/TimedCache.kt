/*
 * Holds one value that expires timeoutMs after its last put; fetch loads and stores the value on a
 * miss.
 */
package app.messages

class TimedCache<T: Any>(private val timeoutMs: Int = 10000) {
    private var savedAtMs = 0L
    private var value: T? = null

    fun getCached(): T? {
        val now = System.currentTimeMillis()
        // With the default 10000, a value put at 5000 ms stays readable through 14999 ms.
        if (now < savedAtMs + timeoutMs) {
            return value
        }
        return null
    }

    suspend fun fetch(block: suspend () -> T): T {
        return getCached() ?: block().also { put(it) }
    }

    fun put(value: T?) {
        savedAtMs = System.currentTimeMillis()
        this.value = value
    }
}
