/*
 * Lists the kinds of badge a profile can show; only the zodiac kind carries data, whose sign picks
 * the icon.
 */
package badge

import ru.dalmenix.search2.data.enums.Zodiac

sealed interface BadgeType {
    data class ZodiacSign(
        val type: Zodiac,
    ) : BadgeType
    data object Profession : BadgeType
    data object Height : BadgeType
    data object Alcohol : BadgeType
    data object Smoking : BadgeType
    data object Interest : BadgeType
    data object Housing : BadgeType
    data object Transport : BadgeType
}
