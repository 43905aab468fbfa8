/*
 * Returns the value when it is non-null; otherwise throws the supplied error.
 */
package app.promise

public fun <T : Any> orThrow(value: T?, error: JSONException): T {
    if (value == null) throw error
    return value
}
