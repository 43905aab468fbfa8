/*
 * Pairs a badge kind with the text shown on that badge.
 */
package badge

data class BadgeModel(
    val type: BadgeType,
    val text: String,
)
