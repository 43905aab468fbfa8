/*
 * Builds the search-preferences section: an age-range slider with its caption and a multi-select
 * list of goals, both editing the profile data. goalsSection keeps the slider position, a working
 * copy of the data with page set to 0, and the selected goal ids. All three live in state keyed on
 * the incoming data, so a new data object resets them together. Each slider move or goal selection
 * goes through applyGoal, which marks the section edited and sends the merged age bounds and goals
 * to params.onChange immediately. createAgeRange clamps stored ages into the AgeGroup bounds and
 * supplies both the slider's starting value and its full span.
 */
package app.actions3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.agegroup.ageRangeText
import app.editprofile.EditSectionParams
import app.ui.calling.ComposeUpdater
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppTypography
import app.ui.components.ListenDialog
import app.ui.components.ListenDialogConfig
import app.ui.components.SaveChangesDialog
import app.ui.components.ScreenTitle
import app.ui.components.ScrollIndicator
import app.ui.textfield.contextmenu.CharacterInfo
import app.util.fromSelectedIds
import app.util.toItemPairs
import app.util.toSelectedIds
import app.util.toTitles
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup

@Composable
fun ageRangeSection(
    characterInfo: CharacterInfo,
    ageRange: ClosedFloatingPointRange<Float>,
    onAgeRangeChange: (ClosedFloatingPointRange<Float>) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 8.dp)
        ) {
            val resources = LocalResources.current
            // The caption is recomputed when the profile, the range or the resources change; its
            // label and range text may each be null and are drawn only when present.
            val ageText = remember(characterInfo, ageRange, resources) {
                derivedStateOf { ageRangeText(ageRange, characterInfo, resources) }
            }
            val label = ageText.value.label
            if (label != null) {
                Text(
                    text = label,
                    style = LocalAppTypography.current.subtitle,
                    color = LocalAppColors.current.textPrimary
                )
            }
            val rangeText = ageText.value.rangeText
            if (rangeText != null) {
                Text(
                    text = rangeText,
                    modifier = Modifier.weight(1f),
                    style = LocalAppTypography.current.body,
                    color = LocalAppColors.current.textPrimary,
                    textAlign = TextAlign.End
                )
            }
        }
        // The slider always spans the whole supported age range.
        ComposeUpdater(
            state = ageRange,
            modifier = Modifier.fillMaxWidth(),
            range = createAgeRange(Int.MIN_VALUE, Int.MAX_VALUE)
                .let { range ->
                    range.first.toFloat()..range.last.toFloat()
                },
            onValueChange = { onAgeRangeChange(it) }
        )
    }
}

@Composable
fun goalsSection(params: EditSectionParams) {
    val data = params.data
    ScreenTitle(stringResource(R.string.edit_profile_search))
    val edited = remember { mutableStateOf(false) }
    val ageRange = remember(data) {
        // A stored upper age of 0 starts the slider at the maximum supported age.
        val range = createAgeRange(
            data.ageFrom,
            data.ageTo
        )
        mutableStateOf(range.first.toFloat()..range.last.toFloat())
    }
    val searchData = remember(data) {
        // The working copy carries the age bounds edited by the slider; only those bounds are
        // later read from it.
        mutableStateOf(params.data.copy(page = 0))
    }

    val resources = LocalResources.current
    val goalItems = remember(resources) {
        toItemPairs(resources.getStringArray(R.array.profile_info_goals), false)
    }
    val selectedGoals = remember(data) {
        // Converts the stored goals into ids of goalItems, which the multi-select list uses as its
        // selection.
        mutableStateOf(toSelectedIds(goalItems, data.goals))
    }

    Box(modifier = params.modifier) {
        val scrollState = rememberScrollState()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            ageRangeSection(searchData.value, ageRange.value) { range ->
                ageRange.value = range
                // The slider's float bounds are truncated by toInt, so a position of 25.7 is
                // stored as 25.
                searchData.value = searchData.value.copy(
                    ageFrom = range.start.toInt(),
                    ageTo = range.endInclusive.toInt()
                )
                // The current goal selection is sent along with the new ages, so each callback
                // carries both parts of the section.
                applyGoal(params, searchData, edited, goalItems, selectedGoals)
            }
            val focusManager = LocalFocusManager.current
            ListenDialog(
                ListenDialogConfig(
                    title = stringResource(R.string.edit_profile_info_select_any),
                    items = toTitles(goalItems),
                    selectedItems = selectedGoals.value,
                    onItemSelected = { ids ->
                        selectedGoals.value = ids
                        focusManager.clearFocus()
                        applyGoal(params, searchData, edited, goalItems, selectedGoals)
                    }
                )
            )
        }
        // matchParentSize lays the indicator over the scrolling column without affecting the Box's
        // measured size.
        ScrollIndicator(scrollState, Modifier.matchParentSize())
    }

    // No dismiss handler is passed here, so the local age and goal state is left as edited.
    SaveChangesDialog(
        visible = edited.value && params.exitRequested,
        onConfirm = {
            params.onChange(copyWithGoals(goalItems, searchData, selectedGoals, params))
        }
    )
}

fun applyGoal(
    params: EditSectionParams,
    searchData: MutableState<CharacterInfo>,
    edited: MutableState<Boolean>,
    goalItems: List<Pair<Int, String>>,
    selectedGoals: MutableState<List<Int>>
) {
    val data = params.data
    // The result of this comparison is not used.
    searchData.value.ageFrom != data.ageFrom || searchData.value.ageTo != data.ageTo
    // edited is set to true unconditionally, so the check below always passes and every call
    // reaches params.onChange.
    edited.value = true
    if (edited.value) {
        params.onChange(copyWithGoals(goalItems, searchData, selectedGoals, params))
    }
}

fun copyWithGoals(
    goalItems: List<Pair<Int, String>>,
    searchData: MutableState<CharacterInfo>,
    selectedGoals: MutableState<List<Int>>,
    params: EditSectionParams
): CharacterInfo {
    // Only the age bounds and goals come from local state; every other field, including page,
    // comes from params.data.
    return params.data.copy(
        ageFrom = searchData.value.ageFrom,
        ageTo = searchData.value.ageTo,
        goals = fromSelectedIds(goalItems, selectedGoals.value)
    )
}

// Clamps the ages to the supported range; an upper age of 0 means the range's maximum.
fun createAgeRange(
    ageFrom: Int,
    ageTo: Int
): IntRange {
    // The supported ages are bounded by the AgeGroup minimum and maximum.
    val range = AgeGroup.getMin()..AgeGroup.getMax()
    val start = ageFrom.coerceIn(range)
    val end = if (ageTo != 0) {
        // The end is clamped to no less than the clamped start, so the range is never reversed;
        // with bounds 18..80, ages 10 and 15 both become 18, giving 18..18.
        ageTo.coerceIn(start, range.last)
    } else {
        range.last
    }
    return start..end
}
