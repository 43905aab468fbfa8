/*
 * Shows a scrollable choice section for the life-style field, with a scrollbar overlay and a Save
 * button. Picking an option stores the selection, enables Save, and at once sends a profile copy
 * with the new value to the screen model. Save sends that same copy again.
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
import app.util.p1_2
import com.google.android.gms.internal.measurement.c7_2
import components.ChoiceSection
import components.ChoiceSectionView
import components.FormScrollbar
import components.FormTitle
import components.SaveButton
import app.callbacks.u3_2
import edit.ScreenModel
import profile.CharacterInfo
import ru.dalmenix.search.R
import sm.m_2

@Composable
fun LifeStyleForm(screenModel: ScreenModel) {
    val character = screenModel.character

    FormTitle(stringResource(R.string.edit_profile_info_life))

    // This state is not keyed, so once any option is picked, Save stays enabled for the rest of
    // this form's time in composition.
    val lifeSelected = remember { mutableStateOf(false) }
    // Keyed on the character object, so the selection is read again from character.lifeStyle
    // whenever screenModel exposes a different character instance.
    val lifeStyle = remember(character) { mutableStateOf(u3_2.d(character.lifeStyle)) }

    Box(modifier = screenModel.modifier) {
        val scroll = rememberScrollState()

        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            ChoiceSectionView(
                ChoiceSection(
                    items = p1_2.b(m_2.W(stringArrayResource(R.array.profile_info_life))),
                    selected = lifeStyle.value,
                    hint = stringResource(R.string.edit_profile_info_select_any),
                    onChange = {
                        lifeStyle.value = it
                        lifeSelected.value = true
                        screenModel.onChange(buildLifeStyleProfile(screenModel, lifeStyle))
                    },
                ),
            )
        }

        // Sized to the Box rather than the scrolling Column, so the bar spans the visible area
        // while following the column's scroll state.
        FormScrollbar(scroll, Modifier.matchParentSize())
    }

    SaveButton(
        enabled = lifeSelected.value && screenModel.enabled,
        onClick = {
            screenModel.onChange(buildLifeStyleProfile(screenModel, lifeStyle))
        },
    )
}

/**
 * Reads the state at call time and replaces only lifeStyle on a copy of the current character;
 * every other field keeps its current value.
 */
fun buildLifeStyleProfile(screenModel: ScreenModel, lifeStyle: MutableState<List<Int>>): CharacterInfo {
    return screenModel.character.copy(lifeStyle = c7_2.a(lifeStyle.value))
}
