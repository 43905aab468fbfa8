/*
 * Holds one age-group choice with its display title, and compares and hashes by both fields, so
 * two instances with the same age group and title count as equal.
 */
package app.fenbefen

import ru.dalmenix.search2.data.enums.AgeGroup

class ServiceFastFenbefenAgeGroupOptionUi(
        val title: String,
        val ageGroup: AgeGroup
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceFastFenbefenAgeGroupOptionUi) return false
        if (ageGroup != other.ageGroup) return false
        if (title != other.title) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines both field hashes with multiplier 31, which matches equals comparing the same
        // two fields.
        return ageGroup.hashCode() * 31 + title.hashCode()
    }

    override fun toString(): String {
        return "ServiceFastFenbefenAgeGroupOptionUi(ageGroup=$ageGroup, title=$title)"
    }
}
