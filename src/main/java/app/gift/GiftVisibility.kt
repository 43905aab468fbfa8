/*
 * Defines three gift visibility modes, each with a private integer.
 */
package app.gift

enum class GiftVisibility(private val value: Int) {
	PUBLIC(1), ANONYMOUS(2), PRIVATE(3);
	
	companion object
}
