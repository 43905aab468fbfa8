/*
 * Closed set of badge kinds. Only ZodiacSign carries data, the Zodiac value RenderBadge uses to
 * choose that sign's icon.
 */
package app.image2

import ru.dalmenix.search2.data.enums.Zodiac

sealed interface BadgeType {
    data class ZodiacSign(val type: Zodiac) : BadgeType
    data object Profession : BadgeType
    data object Height : BadgeType
    data object Alcohol : BadgeType
    data object Smoking : BadgeType
    data object Interest : BadgeType
    data object Housing : BadgeType
    data object Transport : BadgeType
}
