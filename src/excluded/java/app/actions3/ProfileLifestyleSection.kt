/*
 * Shows the social-status editor: housing, support, finance and transport list fields grouped in a
 * ListSelector, plus a divider and a save button. Each field's selection is Compose state seeded
 * from the matching profile value. Any change stores the new selection and goes through
 * onSaveClick, which marks the section valid and saves a profile copy built by buildProfileInfo
 * from all four states together. The support choices come from separate arrays depending on
 * gender, and the screen model's current field decides which list ListSelector is given as
 * selected.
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
import profiledata.CharacterInfo
import profilescreen.ScreenModel
import profilewidgets.Divider
import profilewidgets.ListFieldConfig
import profilewidgets.ListSelector
import profilewidgets.SaveButton
import profilewidgets.Title
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Gender
import selection.selectionToValue

@Composable
fun ProfileLifestyleSection(screenModel: ScreenModel) {
    val profile = screenModel.profile

    Title(text = stringResource(R.string.fenbefen_social_status))

    // Unkeyed, so once any list has changed, a new profile object does not switch the save button
    // off again.
    val isValid = remember { mutableStateOf(false) }
    // All four states are keyed on the profile, so a new profile object rebuilds every selection
    // from its saved values and discards unsaved local choices.
    val housingState = remember(profile) { mutableStateOf(d1.u3_2.d(be.h1_2.g(profile.housing))) }
    val supportState = remember(profile) { mutableStateOf(d1.u3_2.d(be.h1_2.g(profile.support))) }
    val financeState = remember(profile) { mutableStateOf(d1.u3_2.d(be.h1_2.g(profile.finance))) }
    val transportState = remember(profile) { mutableStateOf(d1.u3_2.d(be.h1_2.g(profile.transport))) }

    Box(modifier = screenModel.modifier) {
        val scrollState = rememberScrollState()
        Column(i0.j3_2.d(Modifier, 1.0f).verticalScroll(scrollState)) {
            // The order of this list fixes the indices that selectedIndex uses below: 0 housing, 1
            // support, 2 finance, 3 transport.
            ListSelector(
                arrayListOf(
                    ListFieldConfig(
                        title = stringResource(R.string.edit_profile_info_housing_hint),
                        choices = be.p1_2.b(sm.m_2.W(stringArrayResource(R.array.profile_info_housing))),
                        selectedValues = housingState.value,
                        onChangeSelection = {
                            housingState.value = it
                            onSaveClick(isValid, housingState, supportState, financeState, transportState, screenModel)
                        }
                    ),
                    ListFieldConfig(
                        title = stringResource(R.string.edit_profile_info_support_hint),
                        choices = be.p1_2.b(sm.m_2.W(if (profile.gender == Gender.Male) {
                            // Only Gender.Male takes the male labels; every other gender value,
                            // not just female, takes the female array.
                            stringArrayResource(R.array.profile_info_support_male)
                        } else {
                            stringArrayResource(R.array.profile_info_support_female)
                        })),
                        selectedValues = supportState.value,
                        onChangeSelection = {
                            supportState.value = it
                            onSaveClick(isValid, housingState, supportState, financeState, transportState, screenModel)
                        }
                    ),
                    ListFieldConfig(
                        title = stringResource(R.string.edit_profile_info_finance_hint),
                        choices = be.p1_2.b(sm.m_2.W(stringArrayResource(R.array.profile_info_finance))),
                        selectedValues = financeState.value,
                        onChangeSelection = {
                            financeState.value = it
                            onSaveClick(isValid, housingState, supportState, financeState, transportState, screenModel)
                        }
                    ),
                    ListFieldConfig(
                        title = stringResource(R.string.edit_profile_info_transport_hint),
                        choices = be.p1_2.b(sm.m_2.W(stringArrayResource(R.array.profile_info_transport))),
                        selectedValues = transportState.value,
                        onChangeSelection = {
                            transportState.value = it
                            onSaveClick(isValid, housingState, supportState, financeState, transportState, screenModel)
                        }
                    ),
                ), selectedIndex = when (screenModel.field.ordinal) {
                    // Fields 12..14 open the support, finance and transport lists; anything else opens housing
                    12 -> 1
                    13 -> 2
                    14 -> 3
                    else -> 0
                }
            )
        }

        Divider(scrollState, i0.v_2.a.f())
    }

    // Enabled only after a list has changed and while the screen model allows saving; a click
    // saves the four current selections without changing isValid.
    SaveButton(
        isEnabled = isValid.value && screenModel.isSaveEnabled,
    ) { screenModel.onSave(buildProfileInfo(housingState, supportState, financeState, transportState, screenModel)) }
}

/**
 * Each list calls this after it has written its own state, so the saved profile holds the newest
 * choice together with the current values of the other three lists.
 */
fun onSaveClick(
    isValid: MutableState<Boolean>,
    housingState: MutableState<List<Int>>,
    supportState: MutableState<List<Int>>,
    financeState: MutableState<List<Int>>,
    transportState: MutableState<List<Int>>,
    screenModel: ScreenModel,
) {
    // The save button reads this state, so setting it enables that button on the next
    // recomposition if screenModel.isSaveEnabled also holds.
    isValid.value = true
    if (!isValid.value) return
    screenModel.onSave(buildProfileInfo(housingState, supportState, financeState, transportState, screenModel))
}

fun buildProfileInfo(
    housingState: MutableState<List<Int>>,
    supportState: MutableState<List<Int>>,
    financeState: MutableState<List<Int>>,
    transportState: MutableState<List<Int>>,
    screenModel: ScreenModel,
): CharacterInfo {
    // Copies the model's current profile and replaces only the four lifestyle fields, each
    // converted by selectionToValue; every other field stays as the screen model holds it at call
    // time.
    return screenModel.profile.copy(
        housing = selectionToValue(housingState.value),
        support = selectionToValue(supportState.value),
        finance = selectionToValue(financeState.value),
        transport = selectionToValue(transportState.value),
    )
}
