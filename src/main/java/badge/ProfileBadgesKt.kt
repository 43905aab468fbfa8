/*
 * Turns a profile's stored fields into badge models, mostly by using each numeric field as an
 * index into a string array from Android resources. Each badge comes from a nullable chain, so a
 * zero, excluded or out-of-range value gives no badge. The result lists zodiac, profession,
 * height, alcohol and smoking, then interests and character labels, then housing and transport.
 */
package badge

import android.content.res.Resources
import resources.LayoutIds
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.data.ProfileData.ProfileInfo
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.enums.Zodiac
import ui.profile.getCharacterLabels
import ui.profile.nullIfNil

fun ProfileInfo.buildBadges(
    resources: Resources,
): List<BadgeModel> {
    val zodiac = this.zodiac

    // The zodiac badge is only shown for male profiles.
    val zodiacBadge = zodiacName(
        resources = resources,
        zodiac = zodiac,
    ).replaceFirstChar { it.uppercase() }.let {
        // The name is looked up and capitalized for every profile, but a non-male profile maps to
        // null, which listOfNotNull drops.
        when (this.gender == Gender.Male) {
            true -> BadgeModel(
                type = BadgeType.ZodiacSign(zodiac),
                text = it,
            )
            false -> null
        }
    }
    // getOrNull turns an out-of-range profession index into no badge instead of an exception.
    val professions = resources.getStringArray(LayoutIds.professions)
        .getOrNull(this.profession)
        ?.nullIfNil()
        ?.let { BadgeModel(BadgeType.Profession, it) }

    // A height of zero gives no badge; any other value, say 180, is passed into the heightFormat
    // string.
    val height = this.height.takeIf { it != 0 }?.let {
        resources.getString(ResourceIds3.heightFormat, it)
    }
        ?.let { BadgeModel(BadgeType.Height, it) }

    // Only the value 1 gives a badge, read from index 1 of the alcohol array; smoking below
    // follows the same rule.
    val alcohol = this.alcohol.takeIf { it == 1 }
        ?.let { resources.getStringArray(LayoutIds.alcohol).getOrNull(this.alcohol) }
        ?.nullIfNil()
        ?.let { BadgeModel(BadgeType.Alcohol, it) }

    val smoking = this.smoking.takeIf { it == 1 }
        ?.let { resources.getStringArray(LayoutIds.smoking).getOrNull(this.smoking) }
        ?.nullIfNil()
        ?.let { BadgeModel(BadgeType.Smoking, it) }

    // Zero entries are removed first; each remaining value, such as 3, is read at that index, and
    // unknown indexes are skipped.
    val interests = this.interests.orEmpty().filter { it != 0 }.mapNotNull {
        resources.getStringArray(LayoutIds.interests)
            .getOrNull(it)
            ?.nullIfNil()
            ?.let { BadgeModel(BadgeType.Interest, it) }
    }

    // Character labels reuse the Interest type, so they render without an icon.
    val character = getCharacterLabels(resources)
        .map { BadgeModel(BadgeType.Interest, it) }

    // Housing shows only for 1 or 2; transport, below, shows for any value except 0 and 3.
    val housing = listOf(1, 2).takeIf { this.housing in it }
        ?.let { resources.getStringArray(LayoutIds.housing).getOrNull(this.housing) }
        ?.nullIfNil()
        ?.let { BadgeModel(BadgeType.Housing, it) }

    val transport = listOf(0, 3).takeIf { this.transport !in it }
        ?.let { resources.getStringArray(LayoutIds.transport).getOrNull(this.transport) }
        ?.nullIfNil()
        ?.let { BadgeModel(BadgeType.Transport, it) }

    return listOfNotNull(zodiacBadge, professions, height, alcohol, smoking) +
            interests +
            character +
            listOfNotNull(housing, transport)
}
/**
 * Returns a drawable resource id for the badge, or null when it should render as text only.
 */
fun iconFor(badgeType: BadgeType): Int? {
    return when (badgeType) {
        is BadgeType.ZodiacSign -> when (badgeType.type) {
            Zodiac.Unknown -> null
            Zodiac.Capricorn -> ResourceIds.zodiacCapricorn
            Zodiac.Aquarius -> ResourceIds.zodiacAquarius
            Zodiac.Fish -> ResourceIds.zodiacFish
            Zodiac.Aries -> ResourceIds.zodiacAries
            Zodiac.Taurus -> ResourceIds.zodiacTaurus
            Zodiac.Gemini -> ResourceIds.zodiacGemini
            Zodiac.Cancer -> ResourceIds.zodiacCancer
            Zodiac.Leo -> ResourceIds.zodiacLeo
            Zodiac.Virgo -> ResourceIds.zodiacVirgo
            Zodiac.Balance -> ResourceIds.zodiacBalance
            Zodiac.Scorpio -> ResourceIds.zodiacScorpio
            Zodiac.Sagittarus -> ResourceIds.zodiacSagittarus
        }
        is BadgeType.Height -> ResourceIds.badgeHeight
        is BadgeType.Alcohol -> ResourceIds.badgeAlcohol
        is BadgeType.Profession -> ResourceIds.badgeProfession
        is BadgeType.Housing -> ResourceIds.badgeHousing
        is BadgeType.Transport -> ResourceIds.badgeTransport
        is BadgeType.Smoking -> ResourceIds.badgeSmoking
        is BadgeType.Interest -> null
    }
}
fun zodiacName(
    resources: Resources,
    zodiac: Zodiac,
): String {
    val array = resources.getStringArray(LayoutIds.zodiacSigns)
    // Each sign reads a fixed position in zodiacSigns, with Unknown at 0, so the array must list
    // the names in this order.
    return when (zodiac) {
        Zodiac.Unknown -> array[0]
        Zodiac.Capricorn -> array[1]
        Zodiac.Aquarius -> array[2]
        Zodiac.Fish -> array[3]
        Zodiac.Aries -> array[4]
        Zodiac.Taurus -> array[5]
        Zodiac.Gemini -> array[6]
        Zodiac.Cancer -> array[7]
        Zodiac.Leo -> array[8]
        Zodiac.Virgo -> array[9]
        Zodiac.Balance -> array[10]
        Zodiac.Scorpio -> array[11]
        Zodiac.Sagittarus -> array[12]
    }
}
