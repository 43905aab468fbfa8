/*
 * Holds the upper-case names GET and HEAD; lookups are case-sensitive.
 */
package app.async

internal object HttpMethods {
    val SAFE_METHODS = setOf(
        "GET",
        "HEAD"
    )
}
