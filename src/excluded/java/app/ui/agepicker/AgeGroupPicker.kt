/*
 * Shows an age group picker inside a column: a title chosen by isMale, a scrollable list of age
 * group names with at most one selected row, and a save button. The choice lives in local state
 * seeded from ageSelected, list clicks change only that state, and onSave gets it only when the
 * button is pressed.
 */
package app.ui.agepicker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ui.components.AgeGroupList
import app.ui.components.AgeGroupListData
import app.ui.components.Button
import app.ui.components.LayoutTitle
import app.ui.components.ScrollIndicator
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup

@Composable
fun ColumnScope.AgeGroupSelector(
    isMale: Boolean,
    agesList: List<AgeGroup>,
    ageNamesList: List<String>,
    ageSelected: AgeGroup,
    onSave: (AgeGroup) -> Unit
) {
    val title = stringResource(
        id = if (isMale) {
            R.string.profile_day_configuration_male_age
        } else {
            R.string.profile_day_configuration_female_age
        }
    )
    LayoutTitle(title = title)

    // zip stops at the shorter list, so with three groups and two names only the first two groups
    // get rows and can be picked.
    val ageGroupsNamesById = remember(agesList, ageNamesList) {
        agesList.zip(ageNamesList)
    }


    // Keyed on ageSelected, so a new value from the caller throws away any unsaved choice.
    var maleSelectId = remember(ageSelected) { mutableStateOf(ageSelected) }

    val selectedIndex = ageGroupsNamesById.indexOfFirst { it.first == maleSelectId.value }

    // weight with fill = false lets the list take at most the space left in the column, so the
    // button stays on screen and the list scrolls instead.
    Box(modifier = Modifier.fillMaxWidth().weight(1f, fill = false)) {
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
            AgeGroupList(
                AgeGroupListData(
                    ageGroupsNamesById.map { it.second },
                    if (selectedIndex >= 0) listOf(selectedIndex) else emptyList(),
                    onItemClick = { index -> maleSelectId.value = ageGroupsNamesById[index].first }
                )
            )
        }
        ScrollIndicator(scrollState, Modifier.matchParentSize())
    }

    Button(
        maleSelectId.value != ageSelected,
        onClick = { onSave(maleSelectId.value) })
}
