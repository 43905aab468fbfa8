/*
 * Formats an age group's lower and upper bounds into a localized range string, or returns an empty
 * string for the unknown group.
 */
package app.velsavik

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup

object AgeRangeLabels {

    @Composable
    fun rangeLabel(ageGroup: AgeGroup): String {
        // Mapping G_UNKNOWN to null means its bounds are never read.
        val group = if (ageGroup == AgeGroup.G_UNKNOWN) null else ageGroup
        val range = group?.let { it.lower..it.upper }
        val label = if (range == null) {
            null
        } else {
            stringResource(R.string.profile_day_configuration_range_age, range.first, range.last)
        }
        return label ?: ""
    }
}
