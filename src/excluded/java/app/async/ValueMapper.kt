/*
 * Wraps any value, null included, as a promise using ExecutorProvider.resolved.
 */
package app.async

internal object ValueMapper : (Any?) -> Any? {
    override fun invoke(resolution: Any?): Any? {
        return ExecutorProvider.resolved(resolution)
    }
}
