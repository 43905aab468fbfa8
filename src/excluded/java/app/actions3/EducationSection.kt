/*
 * Shows the education choice as a scrollable selection list whose items are built from a
 * string-array resource turned into pairs. The stored education value is converted into an initial
 * list of selected indices. Each tap replaces that list, marks the section as touched and reports
 * a copied CharacterInfo. The action button resends the same copy once something has changed and
 * the model is enabled.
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
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import app.callbacks.toIdSelection
import app.callbacks.toPairs
import app.flow.ScreenModel
import app.registration.CharacterInfo
import app.ui.wrappers.ActionButton
import app.ui.wrappers.SectionTitle
import app.ui.wrappers.SelectionGroup
import app.ui.wrappers.SelectionGroupParams
import app.ui.wrappers.VerticalScrollbar
import app.util.nextIndex
import pointer.input.toSelection
import ru.dalmenix.search.R

/**
 * Секция «Образование».
 */
@Composable
fun EducationSection(model: ScreenModel) {
    val info = model.character
    SectionTitle(stringResource(R.string.edit_profile_info_education_hint))

    // Created without keys, so it stays false until the first tap, and a new character value does
    // not reset it.
    val touched = remember { mutableStateOf(false) }

    // Keyed on info, so a new character object from the model resets the selected indices to those
    // derived from the stored education.
    val options = remember(info) {
        mutableStateOf(
            info.education.toIdSelection().toSelection(),
        )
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
            // Read and converted on each composition of the Column instead of being remembered, so
            // the pairs are rebuilt whenever this content recomposes.
            val educationValues = stringArrayResource(R.array.profile_info_education)
            val items = educationValues.toList().toPairs()
            SelectionGroup(
                params = SelectionGroupParams(
                    optionStringRes = items,
                    selectedOptions = options.value,
                    onOptionSelect = remember(options, model) {
                        { indices: List<Int> ->
                            options.value = indices
                            touched.value = true
                            // withSelectedEducation reads options.value, so the indices stored
                            // just above are what it turns into the education value.
                            model.onAction(
                                model.withSelectedEducation(options)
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

    // The action sends the current options without changing them. It is enabled only after a tap
    // has set touched and while the model is enabled.
    ActionButton(
        enabled = touched.value && model.enabled,
        action = remember(model, options) {
            { model.onAction(model.withSelectedEducation(options)) }
        },
    )
}

/**
 * Копия анкеты с выбранным образованием.
 */
fun ScreenModel.withSelectedEducation(
    options: MutableState<List<Int>>,
): CharacterInfo = character.copy(
    education = options.value.nextIndex(),
)
