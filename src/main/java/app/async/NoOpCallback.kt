/*
 * Accepts any value, including null, and does nothing with it.
 */
package app.async

internal object NoOpCallback : (Any?) -> Unit {
    override fun invoke(value: Any?): Unit {}
}
