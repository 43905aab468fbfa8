/*
 * Ignores its Unit argument and returns the value fixed at construction.
 */
package app.async

internal class ConstantFunction(val value: Any?) : (Unit) -> Any? {
    override fun invoke(unit: Unit): Any? = value
}
