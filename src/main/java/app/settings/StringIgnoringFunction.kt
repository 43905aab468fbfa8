/*
 * A String callback that ignores its argument and returns Unit.
 */
package app.settings

class StringIgnoringFunction : (String) -> Unit {
    override fun invoke(p1: String) = Unit
}
