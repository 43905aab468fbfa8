/*
 * Builds display strings for a profile screen. Country names fall back to the all-countries text,
 * and a gender word is joined with an age-range name taken from a caller-supplied list. A fixed
 * order of age groups is also exposed for callers.
 */
package app.velsavik

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import ru.dalmenix.search2.widgets.CountryNames

object VelsaVikLabels {
    /**
     * A country with no entry in the name map falls back to the same all-countries string as
     * Unknown.
     */
    fun countryLabel(context: Context, country: Country): String = when (country) {
        Country.Unknown -> context.getString(R.string.profile_day_configuration_all_countrys)
        else -> CountryNames.countryNameRes[country]?.let { context.getString(it) }
            ?: context.getString(R.string.profile_day_configuration_all_countrys)
    }

    fun VelsaVikViewModel.UiState.isNotMale(): Boolean = profile.gender != Gender.Male

    val ageGroups: List<AgeGroup> = listOf(
        AgeGroup.G_BEFORE_25,
        AgeGroup.G_20_30,
        AgeGroup.G_25_35,
        AgeGroup.G_30_35,
        AgeGroup.G_30_40,
        AgeGroup.G_35_45,
        AgeGroup.G_40_45,
        AgeGroup.G_45_OVER
    )

    @Composable
    fun ageGenderLabel(gender: Gender, ageGroup: AgeGroup, ageNamesList: List<String>): String {
        val genderString = when (gender) {
            Gender.Male -> stringResource(id = R.string.profile_day_information_male)
            Gender.Female -> stringResource(id = R.string.profile_day_information_female)
            Gender.Unknown -> ""
        }
        // The name list is indexed at the ordinal minus one. An index outside the list gives an
        // empty part rather than an exception.
        val rangeString =
            if (ageGroup == AgeGroup.G_UNKNOWN) "" else ageNamesList.getOrNull(ageGroup.ordinal - 1)
                ?: ""
        // Blank parts are dropped so no stray space appears. Unknown gender together with
        // G_UNKNOWN yields an empty string.
        return listOf(genderString, rangeString).filter { it.isNotBlank() }
            .joinToString(separator = " ")
    }
}
