/*
 * Builds a form for editing a character's height, weight and three multi-choice lists (body, eyes,
 * appearance), then saves the result through the screen's onSave callback. AppearanceForm holds
 * all form state in remembered Compose state. Each text edit or list selection runs checkValid,
 * which range-checks both numbers and saves at once when they pass. buildFormConfig turns the
 * current state into a copy of the screen's character; it is used both by that save and by the
 * submit button. HeightInput and WeightInput watch their own text state and report each real
 * change through their callback.
 */
package app.actions3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import ru.dalmenix.search.R
import arrays.toStringList
import components.FormTitle
import components.ScrollIndicator
import components.Section
import components.SectionList
import components.SubmitButton
import data.FormConfig
import display.isLargeFont
import fields.FormField
import lists.listOfItems
import lists.listOfValue
import lists.toArrayList
import model.CharacterInfo
import numbers.toIntOrZero
import selections.toIntList
import values.toSelectedValue

@Composable
fun AppearanceForm(screen: FormConfig) {
    val info = screen.character
    FormTitle(stringResource(R.string.fenbefen_physical_type))
    // Overall validity flag that gates the submit button; it starts false, so submit stays
    // disabled until the first checkValid run finds both numbers in range.
    val weightNumber = remember { mutableStateOf(false) }
    // A height or weight of zero or below starts as an empty field rather than showing the number;
    // these text states are not keyed on info, so typed text survives a change of character.
    val heightNumber = rememberTextFieldState(if (info.height > 0) info.height.toString() else "")
    var weightNumber2 = rememberTextFieldState(if (info.weight > 0) info.weight.toString() else "")
    // Validity flags and selections are keyed on info, so a new character object resets them to
    // valid and to its own stored lists.
    val weightNumber3 = remember(info) { mutableStateOf(true) }
    val weightNumber4 = remember(info) { mutableStateOf(true) }
    var weightNumber5 = remember(info) { mutableStateOf(toIntList(listOfValue(info.body))) }
    var weightNumber6 = remember(info) { mutableStateOf(toIntList(listOfValue(info.eyes))) }
    var weightNumber7 = remember(info) { mutableStateOf(toIntList(listOfValue(info.appearance))) }
    // Shared validation callback handed to both number inputs; its trailing Unit gives it a () ->
    // Unit type for onChecked.
    var weightNumber8 = {
        checkValid(heightNumber, weightNumber2, screen, weightNumber3, weightNumber4, weightNumber, weightNumber5, weightNumber6, weightNumber7)
        Unit
    }
    Box(modifier = screen.modifier) {
        val scrollState = rememberScrollState()
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
            // With a large font the two inputs stack vertically; otherwise they share one row,
            // each taking half the width through weight(1f).
            if (isLargeFont()) {
                Column(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    HeightInput(
                        height = heightNumber,
                        isValid = weightNumber3.value,
                        onChecked = { weightNumber8() }
                    )
                    WeightInput(
                        weight = weightNumber2,
                        isValid = weightNumber4.value,
                        onChecked = { weightNumber8() }
                    )
                }
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Box(modifier = Modifier.weight(1f)) {
                        HeightInput(
                            height = heightNumber,
                            isValid = weightNumber3.value,
                            onChecked = { weightNumber8() }
                        )
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        WeightInput(
                            weight = weightNumber2,
                            isValid = weightNumber4.value,
                            onChecked = { weightNumber8() }
                        )
                    }
                }
            }
            val focusManager = LocalFocusManager.current
            val weightNumber9 = stringResource(R.string.edit_profile_info_body_hint)
            // Each option list is loaded from a string array and converted twice: once through
            // toStringList and again through toArrayList, which Section receives.
            var weightNumber10 = toStringList(stringArrayResource(R.array.profile_info_body))
            var weightNumber11 = toArrayList(weightNumber10)
            var weightNumber12 = stringResource(R.string.edit_profile_info_eyes_hint)
            var weightNumber13 = toStringList(stringArrayResource(R.array.profile_info_eyes))
            var weightNumber14 = toArrayList(weightNumber13)
            var weightNumber15 = stringResource(R.string.edit_profile_info_appearance_hint)
            var weightNumber16 = toStringList(stringArrayResource(R.array.profile_info_appearance))
            var weightNumber17 = toArrayList(weightNumber16)
            // Each section clears keyboard focus before storing the new selection, so a half-typed
            // number field loses focus; it then revalidates, which may save immediately.
            var weightNumber18 = listOfItems(
                Section(weightNumber11, weightNumber5.value, weightNumber9, onSelectedChange = {
                    focusManager.clearFocus()
                    weightNumber5.value = it
                    checkValid(heightNumber, weightNumber2, screen, weightNumber3, weightNumber4, weightNumber, weightNumber5, weightNumber6, weightNumber7)
                }),
                Section(weightNumber14, weightNumber6.value, weightNumber12, onSelectedChange = {
                    focusManager.clearFocus()
                    weightNumber6.value = it
                    checkValid(heightNumber, weightNumber2, screen, weightNumber3, weightNumber4, weightNumber, weightNumber5, weightNumber6, weightNumber7)
                }),
                Section(weightNumber17, weightNumber7.value, weightNumber15, onSelectedChange = {
                    focusManager.clearFocus()
                    weightNumber7.value = it
                    checkValid(heightNumber, weightNumber2, screen, weightNumber3, weightNumber4, weightNumber, weightNumber5, weightNumber6, weightNumber7)
                })
            )
            // The second argument becomes 1 when the tab ordinal is 9, 2 when it is 10, and 0 for
            // any other tab.
            SectionList(
                weightNumber18,
                if (screen.tab.ordinal == 9) 1 else if (screen.tab.ordinal == 10) 2 else 0
            )
        }
        ScrollIndicator(scrollState, i0.v_2.a.f())
    }
    // Enabled only when the last validation passed and the screen itself allows editing; on click
    // it saves the current state without running the range checks again.
    SubmitButton(
        enabled = weightNumber.value && screen.enabled,
        onClicked = {
            screen.onSave(buildFormConfig(screen, heightNumber, weightNumber2, weightNumber5, weightNumber6, weightNumber7))
        }
    )
}

/**
 * Parses both fields, updates each field's error flag and the overall flag, and calls onSave
 * whenever both numbers pass, so valid input is saved on every change without waiting for submit.
 */
fun checkValid(
    height: TextFieldState,
    weight: TextFieldState,
    screen: FormConfig,
    isHeightValid: MutableState<Boolean>,
    isWeightValid: MutableState<Boolean>,
    isFormValid: MutableState<Boolean>,
    hair: MutableState<List<Int>>,
    eyes: MutableState<List<Int>>,
    appearance: MutableState<List<Int>>
) {
    val heightNumber = toIntOrZero(height.text.toString())
    // A height is valid when it parses to 0 or lies from 110 to 215; for example 180 passes, while
    // 90 and 216 fail.
    var boolean = heightNumber == 0 || heightNumber >= 110 && heightNumber < 216
    isHeightValid.value = boolean
    var weightNumber = toIntOrZero(weight.text.toString())
    // A weight is valid when it parses to 0 or lies from 35 to 180; for example 80 passes, while
    // 30 and 181 fail.
    var boolean3 = weightNumber == 0 || weightNumber >= 35 && weightNumber < 181
    isWeightValid.value = boolean3
    var boolean2 = screen.character.height != heightNumber || screen.character.weight != weightNumber
    // Height validity is read from the local value and weight validity from the state just
    // written; both hold the same result at this point.
    isFormValid.value = boolean && isWeightValid.value
    if (isFormValid.value) {
        screen.onSave(buildFormConfig(screen, height, weight, hair, eyes, appearance))
    }
}

/**
 * Builds the CharacterInfo to save by copying the screen's character and replacing five fields.
 * The hair list goes into body, and the numbers are re-parsed from the current field text.
 */
fun buildFormConfig(
    screen: FormConfig,
    height: TextFieldState,
    weight: TextFieldState,
    hair: MutableState<List<Int>>,
    eyes: MutableState<List<Int>>,
    appearance: MutableState<List<Int>>
): CharacterInfo {
    val weightNumber = screen.character.copy(
        body = toSelectedValue(hair.value),
        height = toIntOrZero(height.text.toString()),
        weight = toIntOrZero(weight.text.toString()),
        eyes = toSelectedValue(eyes.value),
        appearance = toSelectedValue(appearance.value)
    )
    return weightNumber
}

@Composable
fun HeightInput(
    height: TextFieldState,
    isValid: Boolean,
    onChecked: () -> Unit
) {
    FormField(
        state = height,
        modifier = Modifier.fillMaxWidth(),
        hint = stringResource(R.string.edit_profile_info_height_hint),
        placeholder = stringResource(R.string.edit_profile_info_height_hint),
        label = stringResource(R.string.edit_profile_info_height_label),
        error = if (isValid) "" else stringResource(R.string.edit_profile_info_height_error),
        isError = !isValid,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
        maxLength = 3
    )
    // Keeps the newest onChecked lambda without restarting the effect, so the collector always
    // calls the callback from the latest recomposition.
    val currentOnChecked = rememberUpdatedState(onChecked)
    // Keyed on the text state object; passing a different state cancels this collector and starts
    // a new one.
    LaunchedEffect(height) {
        // drop(1) skips the value present when collection starts, so showing the field does not
        // trigger validation. distinctUntilChanged ignores repeats of identical text, and
        // collectLatest cancels a callback still running when newer text arrives.
        snapshotFlow { height.text.toString() }.drop(1).distinctUntilChanged().collectLatest { currentOnChecked.value() }
    }
}

@Composable
fun WeightInput(
    weight: TextFieldState,
    isValid: Boolean,
    onChecked: () -> Unit
) {
    FormField(
        state = weight,
        modifier = Modifier.fillMaxWidth(),
        hint = stringResource(R.string.edit_profile_info_weight_hint),
        placeholder = stringResource(R.string.edit_profile_info_weight_hint),
        label = stringResource(R.string.edit_profile_info_weight_label),
        error = if (isValid) "" else stringResource(R.string.edit_profile_info_weight_error),
        isError = !isValid,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
        maxLength = 3
    )
    val currentOnChecked = rememberUpdatedState(onChecked)
    LaunchedEffect(weight) {
        // Behaves the same as the height field: only real edits after the first emission reach the
        // callback.
        snapshotFlow { weight.text.toString() }.drop(1).distinctUntilChanged().collectLatest { currentOnChecked.value() }
    }
}
