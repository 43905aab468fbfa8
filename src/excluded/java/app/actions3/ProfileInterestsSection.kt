/*
 * Shows the interests editor: a title, a scrollable list field built from the interests string
 * array with a "none" choice added, a divider tied to the list's scroll position, and a save
 * button. The selected choice ids are Compose state seeded from the profile's saved interests.
 * Every change in the list stores the new ids, marks the section valid and passes a profile copy
 * to screenModel.onSave at once.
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
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import profiledata.CharacterInfo
import profilescreen.ScreenModel
import profilewidgets.Divider
import profilewidgets.ListField
import profilewidgets.ListFieldConfig
import profilewidgets.SaveButton
import profilewidgets.Title
import ru.dalmenix.search.R
import selection.buildChoices
import selection.choiceTitles
import selection.choicesToValue
import selection.selectedChoiceIds

@Composable
fun ProfileInterestsSection(screenModel: ScreenModel) {
    val profile = screenModel.profile
    Title(text = stringResource(R.string.edit_profile_info_interests))
    // Not keyed, so a new profile object does not reset it; the shown code only ever sets it to
    // true.
    val isValid = remember { mutableStateOf(false) }
    val resources = LocalResources.current
    // Reused across recompositions until the Resources instance changes.
    val interests = remember(resources) {
        buildChoices(resources.getStringArray(R.array.profile_info_interests), addNone = true)
    }

    // Keyed on the profile as well, so a new profile object from the screen model reseeds the
    // selection from its saved interests and drops any unsaved local choice.
    val stateInterests = remember(interests, profile) {
        mutableStateOf(selectedChoiceIds(interests, profile.interests))
    }

    Box(modifier = screenModel.modifier) {
        val scrollState = rememberScrollState()
        Column(i0.j3_2.d(Modifier, 1.0f).verticalScroll(scrollState)) {
            ListField(
                ListFieldConfig(
                    choices = choiceTitles(interests),
                    selectedValues = stateInterests.value,
                    selectNoneHint = stringResource(R.string.edit_profile_info_select_any),
                ) {
                    stateInterests.value = it
                    isValid.value = true
                    // The state value is set first, so the copy already holds the new ids.
                    screenModel.onSave(buildInterestsState(screenModel, interests, stateInterests))
                }
            )
        }

        Divider(scrollState, i0.v_2.a.f())
    }

    // The active callback clears every selection and saves that empty list; the trailing callback
    // saves whatever is selected now.
    SaveButton(
        isEnabled = isValid.value && screenModel.isSaveEnabled,
        active = {
            stateInterests.value = emptyList()
            isValid.value = true
            screenModel.onSave(buildInterestsState(screenModel, interests, stateInterests))
        },
    ) {
        screenModel.onSave(buildInterestsState(screenModel, interests, stateInterests))
    }
}

fun buildInterestsState(
    screenModel: ScreenModel,
    interests: List<Pair<Int, String>>,
    stateInterests: MutableState<List<Int>>
): CharacterInfo {
    // Reads screenModel.profile at call time and replaces only interests, so every other field
    // keeps the model's latest value.
    return screenModel.profile.copy(
        interests = choicesToValue(interests, stateInterests.value)
    )
}
