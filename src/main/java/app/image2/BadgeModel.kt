/*
 * Pairs a badge's kind with the text RenderBadge shows after its icon.
 */
package app.image2

data class BadgeModel(val type: BadgeType, val text: String)
