/*
 * Holds a mutable map of event parameters; clear empties the map and returns the same instance so
 * calls can be chained.
 */
package app.payment

internal open class EventParams {
    open val params = mutableMapOf<String, Any>()

    open fun clear(): EventParams {
        params.clear()
        return this
    }
}
