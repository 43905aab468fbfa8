/*
 * Draws the lifestyle part of the profile editor: smoking and alcohol picker rows inside a
 * vertically scrolling column, followed by a button. Each picker's selection is held in a
 * remembered state that is seeded from screenModel.state. The row callbacks and the button handler
 * share these states and the local smoking flag. buildState converts the two selections back into
 * a CharacterInfo.
 */
package app.actions3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import app.components.Button
import app.components.PickerList
import app.components.PickerRow
import app.components.SectionTitle
import app.components.Spacer
import app.conversion.getNextIndex
import app.editor.EditTarget
import app.editor.ScreenModel
import app.profile.CharacterInfo
import app.selection.toGoalList
import ru.dalmenix.search.R

@Composable
internal fun LifestyleSection(
    screenModel: ScreenModel
) {
    val state = screenModel.state

    SectionTitle(stringResource(R.string.fenbefen_lifestyle))

    // Not keyed on state, so it keeps its value when state changes; the button stays disabled
    // while it is false.
    val smoking = remember { mutableStateOf(false) }
    // Keyed on state, so a new screenModel.state replaces the selection with the stored value and
    // drops any unsaved pick.
    val smokingState = remember(state) {
        mutableStateOf(toGoalList(be.h1_2.g(state.smoking)))
    }
    val alcoholState = remember(state) {
        mutableStateOf(toGoalList(be.h1_2.g(state.alcohol)))
    }

    Box(modifier = screenModel.modifier) {
        val scrollState = rememberScrollState()
        Column(modifier = i0.j3_2.d(Modifier, 1f)
            .verticalScroll(scrollState)
        ) {
            val smokingOptions = be.p1_2.b(sm.m_2.W(stringArrayResource(R.array.profile_info_smoking)))
            // The smoking flag is left out of the remember keys because its own remember has no
            // key, so the same object persists across recompositions.
            val smokingRow = PickerRow(
                options = smokingOptions,
                selectedIndex = smokingState.value,
                label = stringResource(R.string.edit_profile_info_smoking_hint),
                onItemSelected = remember(smokingState, screenModel, alcoholState) { ComposeCallAction(smokingState, smoking, alcoholState, screenModel) }
            )

            val alcoholOptions = be.p1_2.b(sm.m_2.W(stringArrayResource(R.array.profile_info_alcohol)))
            val alcoholRow = PickerRow(
                options = alcoholOptions,
                selectedIndex = alcoholState.value,
                label = stringResource(R.string.edit_profile_info_alcohol_hint),
                onItemSelected = remember(alcoholState, screenModel, smokingState) { AlcoholCallAction(alcoholState, smoking, smokingState, screenModel) }
            )

            // The alcohol row starts focused when that field was requested
            PickerList(
                listOf(smokingRow, alcoholRow),
                if (screenModel.target == EditTarget.LifestyleAlcohol) 1 else 0
            )
        }

        Spacer(scrollState, i0.v_2.a.f())
    }

    // Both conditions must hold: a false smoking flag disables the button even when
    // screenModel.enabled is true.
    val isEnabled = smoking.value && screenModel.enabled
    Button(
        enabled = isEnabled, onClick = remember(screenModel, smokingState, alcoholState) { ClickHandler(smokingState, alcoholState, screenModel) }
    )
}

/**
 * Builds the CharacterInfo to save by copying screenModel.state and replacing only smoking and
 * alcohol with getNextIndex applied to each picker's selection list. Every other field is left as
 * it was.
 */
internal fun buildState(
    smokingState: MutableState<List<Int>>,
    alcoholState: MutableState<List<Int>>,
    screenModel: ScreenModel
): CharacterInfo {
    return screenModel.state.copy(
        smoking = getNextIndex(smokingState.value),
        alcohol = getNextIndex(alcoholState.value)
    )
}
