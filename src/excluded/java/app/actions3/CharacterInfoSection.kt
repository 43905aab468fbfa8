/*
 * Shows the scrollable multi-choice list of character traits, taking its options from a male or a
 * female string array according to the stored gender. The selection starts from the stored traits.
 * Each tap replaces the selection, marks the section as touched and sends a copy of the character
 * with the chosen traits to model.onAction. The action button gets two lambdas: one clears every
 * trait and reports the empty list, and the other resends the current choice. Both lambdas work
 * only after a change while the model is enabled.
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
import ru.dalmenix.search2.data.enums.Gender

/**
 * Секция «Характер»; список вариантов зависит от пола.
 */
@Composable
fun CharacterInfoSection(model: ScreenModel) {
    val info = model.character
    SectionTitle(stringResource(R.string.edit_profile_info_character))

    val touched = remember { mutableStateOf(false) }

    val resources = LocalResources.current
    // Uses the male array only for Gender.Male, and the female array for every other gender value.
    val options = remember(resources) {
        mutableStateOf(
            resources.getStringArray(
                if (info.gender == Gender.Male) R.array.profile_info_character_info_male
                else R.array.profile_info_character_info_female
            ).toOptions(true),
        )
    }
    // Keyed on the option list itself, so whenever a different list is stored, the selection is
    // rebuilt from info.traits against it.
    val selection = remember(options.value) {
        mutableStateOf(
            options.value.selectedOption(info.traits),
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
            // Passed to SelectionGroup as its maxOptionsError text. It is looked up inside the
            // Column, so it follows the current locale on recomposition.
            val maxSelect = stringResource(R.string.edit_profile_info_select_any)
            SelectionGroup(
                params = SelectionGroupParams(
                    optionStringRes = options.value.toItems(),
                    selectedOptions = selection.value,
                    onOptionSelect = remember(options, selection, model) {
                        { indices: List<Int> ->
                            selection.value = indices.toList()
                            touched.value = true
                            // withSelectedTraits reads both MutableStates when it is called, so
                            // the new indices written just above are the ones copied into traits.
                            model.onAction(
                                withSelectedTraits(options, selection, model)
                            )
                        }
                    },
                    maxOptionsError = maxSelect,
                )
            )
        }
        VerticalScrollbar(
            scrollState = scrollState,
            modifier = i0.v_2.a.f(),
        )
    }

    // Both lambdas capture the same selection and options holders, so whichever one runs reads the
    // latest values and not those from when it was remembered.
    ActionButton(
        enabled = touched.value && model.enabled,
        remember(selection, model, options) {
            {
                // Clears the choice first, so withSelectedTraits reports an empty trait list. It
                // also sets touched, which keeps the button enabled after a reset on a fresh
                // entry.
                selection.value = emptyList()
                touched.value = true
                model.onAction(withSelectedTraits(options, selection, model))
            }
        },
        action = remember(model, options, selection) {
            { model.onAction(withSelectedTraits(options, selection, model)) }
        },
    )
}

/**
 * Копия анкеты с выбранными чертами характера.
 */
fun withSelectedTraits(
    options: MutableState<List<Pair<Int, String>>>,
    selection: MutableState<List<Int>>,
    model: ScreenModel,
): CharacterInfo = model.character.copy(
    traits = options.value.selectedIndices(selection.value),
)
