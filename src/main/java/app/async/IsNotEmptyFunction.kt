/*
 * Shared predicate that is true for strings with at least one character.
 */
package app.async

object IsNotEmptyFunction : (String) -> Boolean {
	override fun invoke(p1: String) = p1.isNotEmpty()
}
