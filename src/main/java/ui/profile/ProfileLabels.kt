/*
 * Turns coded ProfileInfo fields into display strings by using each number as an index into an
 * Android string array. getOrNull drops indexes outside the array, and nullIfNil drops entries
 * equal to "nil". Where gender matters, it picks between male and female arrays; any other gender
 * gives no label. Some labels get a caption from a separate string resource. List functions leave
 * out missing items, single-label functions return null, and getLookForDescription combines the
 * wanted gender with an age range.
 */
package ui.profile

import android.content.res.Resources
import resources.R
import ru.dalmenix.search2.data.ProfileData.ProfileInfo
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Gender

/**
 * Характер
 */
fun ProfileInfo.getCharacterLabels(resources: Resources): List<String> {
    // The !! throws NullPointerException when characterInfo is null. Index 0 is removed before
    // lookup. For example, [0, 2, 40] against a ten-entry array yields only entry 2.
    return characterInfo!!
        .filter { it != 0 }
        .mapNotNull {
            // The gender check runs for each element, so with a gender other than Male or Female
            // every element maps to null and the list comes back empty.
            when (gender) {
                Gender.Male -> resources.getStringArray(R.array.character_m).getOrNull(it)?.nullIfNil()
                Gender.Female -> resources.getStringArray(R.array.character_f).getOrNull(it)?.nullIfNil()
                else -> null
            }
        }
}

/**
 * Ребенок
 */
fun ProfileInfo.getChildLabel(resources: Resources): String? = resources
    .getStringArray(R.array.child)
    .getOrNull(child)
    ?.nullIfNil()
    ?.let { "${resources.getString(R.string.ro_child)}: $it" }

/**
 * Ищу-цели
 */
fun ProfileInfo.getGoalLabels(resources: Resources): List<String> {
    val array = resources.getStringArray(R.array.d_opt)
    // Unlike the other lists, this one removes neither index 0 nor "nil" entries. Only indexes
    // outside the array are dropped.
    return goals.mapNotNull { array.getOrNull(it) }
}

/**
 * Приоритеты
 */
fun ProfileInfo.getPartnerPriorityLabels(resources: Resources): List<String> {
    val array = resources.getStringArray(R.array.pri_opt)
    // The !! throws when partnerPri is null. Index 0 is not filtered out here, so entry 0 appears
    // unless it is "nil".
    return partnerPri!!
        .mapNotNull {
            array
                .getOrNull(it)
                ?.nullIfNil()
        }
}

/**
 * Интересы
 */
fun ProfileInfo.getInterestLabels(resources: Resources): List<String> {
    // Same pattern as the character labels without the gender switch: !! on null, zeros removed,
    // and out-of-range or "nil" entries dropped.
    return interests!!
        .filter { it != 0 }
        .mapNotNull {
            resources
                .getStringArray(R.array.interes)
                .getOrNull(it)
                ?.nullIfNil()
        }
}

/**
 * В жизни
 */
fun ProfileInfo.getLifeLabels(resources: Resources): List<String> {
    return life!!
        .filter { it != 0 }
        .mapNotNull {
            resources
                .getStringArray(R.array.life_array)
                .getOrNull(it)
                ?.nullIfNil()
        }
}

/**
 * Привычки
 */
fun ProfileInfo.getHabitLabels(resources: Resources): List<String> {
    // A zero value becomes null before any array is read. The result always lists smoking before
    // alcohol when both are present.
    val smokeLabel = smoking
        .takeIf { it != 0 }
        ?.let { resources.getStringArray(R.array.smoking_opt).getOrNull(it)?.nullIfNil() }
    val alcoholLabel = alcohol
        .takeIf { it != 0 }
        ?.let { resources.getStringArray(R.array.alcohol_opt).getOrNull(it)?.nullIfNil() }
    return listOfNotNull(smokeLabel, alcoholLabel)
}

/**
 * Семейное положение
 */
fun ProfileInfo.getFamilyLabel(resources: Resources): String? {
    val text = when (gender) {
        Gender.Male -> resources.getStringArray(R.array.f_opt_m).getOrNull(family)?.nullIfNil()
        Gender.Female -> resources.getStringArray(R.array.f_opt_f).getOrNull(family)?.nullIfNil()
        else -> null
    }
    // The caption is added only when a label was found, giving "<caption>: <entry>".
    return text?.let { resources.getString(R.string.profile_family) + ": " + it }
}

/**
 * Отношения
 */
fun ProfileInfo.getRelationsLabel(resources: Resources): String? {
    return resources.getStringArray(R.array.relations)
        .getOrNull(relations)
        ?.nullIfNil()
        ?.let { resources.getString(R.string.profile_relations) + ": $it" }
}

/**
 * Образ жизни
 */
fun ProfileInfo.getLifestyleLabels(resources: Resources): List<String> {
    val housingLabel = resources.getStringArray(R.array.housing).getOrNull(housing)?.nullIfNil()
    val supportLabel = when (gender) {
        Gender.Male -> resources.getStringArray(R.array.support_m).getOrNull(support)?.nullIfNil()
        Gender.Female -> resources.getStringArray(R.array.support_f).getOrNull(support)?.nullIfNil()
        else -> null
    }
    val financeLabel = resources.getStringArray(R.array.finance).getOrNull(finance)?.nullIfNil()
    val transportLabel = resources.getStringArray(R.array.transport)
        .getOrNull(transport)
        ?.nullIfNil()
        ?.let {
            // Only transport index 3 gets the ro_transport caption. Every other index shows the
            // bare array entry.
            if (transport == 3)
                resources.getString(R.string.ro_transport) + ": $it"
            else
                it
        }
    val eduLabel = resources.getStringArray(R.array.edu)
        .getOrNull(education)
        ?.nullIfNil()
        ?.let { resources.getString(R.string.profile_education) + ": $it" }
    val professionLabel = resources.getStringArray(R.array.profession)
        .getOrNull(profession)
        ?.nullIfNil()
        ?.let { resources.getString(R.string.ro_profession) + ": $it" }
    val activityLabel = resources.getStringArray(R.array.activity)
        .getOrNull(activity)
        ?.nullIfNil()
        ?.let { resources.getString(R.string.ro_activity) + ": $it" }
    // listOfNotNull keeps this fixed order and skips each missing label, so the list can hold
    // anywhere from zero to seven items.
    return listOfNotNull(
        housingLabel,
        supportLabel,
        financeLabel,
        transportLabel,
        eduLabel,
        professionLabel,
        activityLabel
    )
}

/**
 * Внешность
 */
fun ProfileInfo.getAppearanceLabels(resources: Resources): List<String> {
    // The height is passed as the format argument of unit_height_cm. Zero omits the label, but no
    // other range check is made.
    val heightLabel = if (height != 0) resources.getString(R.string.ro_height) + ": " + resources.getString(R.string.unit_height_cm, height) else null
    val weightLabel = if (weight != 0) resources.getString(R.string.ro_weight) + ": " + resources.getString(R.string.unit_weight_kg, weight) else null
    val bodyLabel = if (body != 0)
        resources.getStringArray(R.array.body_opt).getOrNull(body)?.nullIfNil()?.let { resources.getString(R.string.profile_body) + ": " + it }
    else null
    val eyeLabel = if (eyes != 0)
        resources.getStringArray(R.array.eyes).getOrNull(eyes)?.nullIfNil()?.let { resources.getString(R.string.profile_eyes) + ": " + it }
    else null
    val styleLabel = if (appearance != 0)
        resources.getStringArray(R.array.appearance_opt).getOrNull(appearance)?.nullIfNil()?.let { resources.getString(R.string.profile_appearance) + ": " + it }
    else null
    return listOfNotNull(heightLabel, weightLabel, bodyLabel, eyeLabel, styleLabel)
}

/**
 * The comparison is exact and case-sensitive. Any other string, including an empty one, is
 * returned unchanged.
 */
fun String.nullIfNil(): String? {
    return takeIf { it != "nil" }
}

/**
 * Возвращает описание предпочтений пользователя
 */
fun ProfileInfo.getLookForDescription(resource: Resources): String {
    val minTeenAgeMale = resource.getInteger(R.integer.age_teen_m)
    val minTeenAgeFemale = resource.getInteger(R.integer.age_teen_f)

    // Пол и возрастная категория
    val typeText = when (lookForGender) {
        Gender.Unknown -> {
            resource.getString(R.string.ro_lookfor_all)
        }
        Gender.Male -> {
            // The teen wording is chosen when the start age is below the resource threshold. An
            // unset start of 0 also takes this branch whenever the threshold is positive.
            if (lookForAgeStart < minTeenAgeMale) {
                resource.getString(R.string.ro_lookfor_teen_male)
            } else {
                resource.getString(R.string.ro_lookfor_male)
            }
        }
        Gender.Female -> {
            if (lookForAgeStart < minTeenAgeFemale) {
                resource.getString(R.string.ro_lookfor_teen_female)
            } else {
                resource.getString(R.string.ro_lookfor_female)
            }
        }
    }

    // Возраст
    val ageText: String = when {
        (lookForAgeStart == 0) && (lookForAgeStop == 0) -> ""
        else -> {
            // A missing bound is replaced by the AgeGroup limit. For example, start 25 and stop 0
            // give the range from 25 to AgeGroup.getMax().
            var ageStart = lookForAgeStart
            if (ageStart == 0) {
                ageStart = AgeGroup.getMin()
            }
            var ageStop = lookForAgeStop
            if (ageStop == 0) {
                ageStop = AgeGroup.getMax()
            }

            // Equal bounds, such as 30 and 30, use the single-age string instead of a range.
            if (ageStart != ageStop) {
                resource.getString(R.string.ro_lookfor_age, ageStart, ageStop)
            } else {
                resource.getString(R.string.ro_lookfor_age_single, ageStart)
            }
        }
    }

    // Если только "Все" и нет возраста
    return if (lookForGender == Gender.Unknown && ageText.isEmpty()) {
        typeText
    } else {
        "$typeText $ageText"
    }
}
