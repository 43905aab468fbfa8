/*
 * Returns its argument unchanged, and a null argument gives null.
 */
package app.async

internal object IdentityFunction : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        return v
    }
}
