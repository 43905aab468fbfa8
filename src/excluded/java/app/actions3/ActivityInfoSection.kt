/*
 * Shows a scrollable single-choice list for the profile's activity and reports each edit to the
 * screen model. The options come from a string-array resource and the initial choice from the
 * stored activity value. Each tap updates the local selection, marks the section as touched and
 * sends a copied CharacterInfo through model.onAction. The action button resends the same copy and
 * stays disabled until the user has changed something and the model is enabled.
 */
package app.actions3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import app.callbacks.toIdSelection
import app.flow.ScreenModel
import app.registration.CharacterInfo
import app.ui.wrappers.ActionButton
import app.ui.wrappers.SectionTitle
import app.ui.wrappers.SelectionGroup
import app.ui.wrappers.SelectionGroupParams
import app.ui.wrappers.VerticalScrollbar
import app.util.selectedIndices
import app.util.selectedOption
import app.util.toItems
import app.util.toOptions
import ru.dalmenix.search.R

/**
 * Секция «Деятельность».
 */
@Composable
fun ActivityInfoSection(model: ScreenModel) {
    val info = model.character
    SectionTitle(stringResource(R.string.edit_profile_info_activity_hint))

    // Created without keys, so it stays false until the first tap in the list, and a new character
    // value does not reset it.
    val touched = remember { mutableStateOf(false) }

    val resources = LocalResources.current
    // Keyed on resources, so the parsed option list is rebuilt only when the resource object
    // changes, not on every recomposition.
    val options = remember(resources) {
        resources.getStringArray(R.array.profile_info_activity).toOptions(true)
    }

    // Keyed on info, so a new character object from the model discards the local choice and
    // derives it again from the stored activity.
    val selection = remember(info) {
        mutableStateOf(options.selectedOption(info.activity.toIdSelection()))
    }

    val scrollState = rememberScrollState()

    Box(modifier = model.modifier, contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            SelectionGroup(
                params = SelectionGroupParams(
                    optionStringRes = options.toItems(),
                    selectedOptions = selection.value,
                    onOptionSelect = remember(options, selection, model) {
                        { indices: List<Int> ->
                            selection.value = indices.toList()
                            touched.value = true
                            // withSelectedActivities reads selection.value, so it must run after
                            // the assignment above, or it would report the previous choice.
                            model.onAction(
                                model.withSelectedActivities(options, selection)
                            )
                        }
                    },
                )
            )
        }
        VerticalScrollbar(
            scrollState = scrollState,
            modifier = i0.v_2.a.f(),
        )
    }

    ActionButton(
        enabled = touched.value && model.enabled,
        action = remember(model, options, selection) {
            { model.onAction(model.withSelectedActivities(options, selection)) }
        },
    )
}

/**
 * Копия анкеты с первым выбранным вариантом деятельности (0, если ничего не выбрано).
 */
fun ScreenModel.withSelectedActivities(
    options: List<Pair<Int, String>>,
    selection: MutableState<List<Int>>,
): CharacterInfo {
    // Maps the chosen list positions back through options and keeps only the first result: extra
    // indices are dropped, and an empty selection stores 0.
    val selected = options.selectedIndices(selection.value)
    return character.copy(activity = selected.firstOrNull() ?: 0)
}
