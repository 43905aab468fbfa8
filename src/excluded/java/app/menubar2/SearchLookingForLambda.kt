/*
 * Builds the header texts of a search and the "looking for" sentence on its summary card.
 * SearchHeaderTexts sets the font size and dimming for the title and subtitle through composition
 * locals. SearchLookingFor picks a gender phrase and one of four age templates from the search's
 * gender and age bounds, then passes the sentence to SearchSummaryCard.
 */
package app.menubar2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.search.model.SearchParams
import app.search.ui.SearchSubtitle
import app.search.ui.SearchSummaryCard
import app.search.ui.SearchTitle
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender

@Composable
fun SearchHeaderTexts(textStyle: TextStyle, search: SearchParams) {
    // The size is given in dp and converted to sp with the current density, so the title keeps the
    // same physical size whatever the user's font scale.
    CompositionLocalProvider(
        LocalTextStyle provides textStyle.copy(fontSize = with(LocalDensity.current) { 16.dp.toSp() })
    ) {
        SearchTitle(search)
    }
    // The subtitle is dimmed a little less in the dark theme
    CompositionLocalProvider(
        LocalContentAlpha provides (if (isSystemInDarkTheme()) 0.6f else 0.5f),
        LocalTextStyle provides textStyle.copy(fontSize = with(LocalDensity.current) { 15.dp.toSp() })
    ) {
        SearchSubtitle(search)
    }
}

@Composable
fun SearchLookingFor(search: SearchParams, fragment: Fragment) {
    // Recomputed only when search changes. For Unknown gender the result stays an empty string.
    val text = remember(search) {
        val gender = search.gender
        val ageFrom = search.ageFrom
        val ageTo = search.ageTo
        var lookingFor = ""
        if (gender != Gender.Unknown) {
            val maleOldAge = fragment.resources.getInteger(R.integer.gender_male_old_age)
            val femaleOldAge = fragment.resources.getInteger(R.integer.gender_female_old_age)
            // An age of 0 means the bound is not set
            val genderText = fragment.getString(
                if (gender == Gender.Male) {
                    // When a lower age is set, it alone decides whether the old-age phrase is
                    // used; otherwise the upper age decides. Any gender other than Male and
                    // Unknown takes the female branch.
                    if (ageFrom != 0 && ageFrom < maleOldAge || ageFrom == 0 && ageTo < maleOldAge) {
                        R.string.searchLookForMaleGender
                    } else {
                        R.string.searchLookForMaleGenderOld
                    }
                } else {
                    if (ageFrom != 0 && ageFrom < femaleOldAge || ageFrom == 0 && ageTo < femaleOldAge) {
                        R.string.searchLookForFemaleGender
                    } else {
                        R.string.searchLookForFemaleGenderOld
                    }
                }
            )
            // These four checks cover every set/unset combination of the two bounds, so exactly
            // one template applies. For example, 25 and 25 gives the equal-age text, 20 and 30 the
            // range text, 0 and 30 the upper-only text, and 20 and 0 the lower-only text.
            if (ageFrom != 0 && ageTo != 0) {
                lookingFor = if (ageFrom == ageTo) {
                    String.format(fragment.getString(R.string.searchLookForEqAge), genderText, ageFrom)
                } else {
                    String.format(fragment.getString(R.string.searchLookForStartStopAge), genderText, ageFrom, ageTo)
                }
            }
            if (ageFrom == 0 && ageTo != 0) {
                lookingFor = String.format(fragment.getString(R.string.searchLookForStopAge), genderText, ageTo)
            }
            if (ageFrom != 0 && ageTo == 0) {
                lookingFor = String.format(fragment.getString(R.string.searchLookForStartAge), genderText, ageFrom)
            }
            if (ageFrom == 0 && ageTo == 0) {
                lookingFor = String.format(fragment.getString(R.string.searchLookForNoAge), genderText)
            }
        }
        lookingFor
    }
    SearchSummaryCard(search, text, search.options)
}
