/*
 * Lays out a birth-date form: a personalised title, three numeric fields for day, month and year,
 * an error message and an age line. The function keeps no date state of its own. Every value comes
 * in from the caller and edits go back out through the change callbacks, so a field changes only
 * when the caller passes the new string back. Focus is asked to move on as the day and month
 * fields fill, and the year field's Done action calls onDone.
 */
package ru.dalmenix.search2.activities.registration2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import ru.dalmenix.search.R
import registration.textfield.SubTitleText
import registration.textfield.RegistrationTextField

/**
 * The error state needs both hasError and a non-null category, so hasError with a null category
 * shows nothing. An age of 0 hides the age line.
 */
@Composable
fun birthDateFields(
    name: String,
    age: Int,
    day: String,
    month: String,
    year: String,
    category: RegistrationViewModel.AgeError?,
    hasError: Boolean,
    onDayChange: (String) -> Unit,
    onMonthChange: (String) -> Unit,
    onYearChange: (String) -> Unit,
    onDone: () -> Unit,
) {
    // Remembered so that the requester attached to the day field survives recomposition and stays
    // the same one the effect below uses.
    val focusRequester = remember { FocusRequester() }
    // Focus the day field when the form is shown
    LaunchedEffect(Unit) {
        // Keyed on Unit, this runs once each time the form enters composition and reads day as it
        // was then. For example, with day already "12", no focus is requested.
        if (day.isEmpty()) focusRequester.requestFocus()
    }
    Column {
        // name is passed as the format argument of the title string.
        SubTitleText(text = stringResource(id = R.string.fragment_registration_2_age_title, name))
        Spacer(modifier = Modifier.height(30.dp))
        val focusManager = LocalFocusManager.current
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The filter lets through at most two digits and drops any other edit. A two-character value
            // moves focus on without pressing Next.
            RegistrationTextField(
                modifier = Modifier.weight(1f).focusRequester(focusRequester),  // ДД
                value = day,
                onValueChange = {
                    onDayChange(it)
                    if (it.length == 2) focusManager.moveFocus(FocusDirection.Next)
                },
                label = stringResource(id = R.string.fragment_registration_2_birth_dd),
                isActive = hasError && category != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                filter = { it.length <= 2 && it.all(Char::isDigit) }
            )
            // This field follows the same two-digit rule as the day field. Typing "0" and then "3"
            // gives "03", which has length 2, so focus moves to the next field.
            RegistrationTextField(
                modifier = Modifier.weight(1f),  // ММ
                value = month,
                onValueChange = {
                    onMonthChange(it)
                    if (it.length == 2) focusManager.moveFocus(FocusDirection.Next)
                },
                label = stringResource(id = R.string.fragment_registration_2_birth_month),
                isActive = hasError && category != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Next),
                keyboardActions = KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }),
                filter = { it.length <= 2 && it.all(Char::isDigit) }
            )
            // The year field has no automatic focus move, so "1990" stays focused until Done calls
            // onDone. With weights 1, 1 and 1.5, the row's width after spacing splits 2/7, 2/7 and
            // 3/7.
            RegistrationTextField(
                modifier = Modifier.weight(1.5f),  // ГГГГ
                value = year,
                onValueChange = { onYearChange(it) },
                label = stringResource(id = R.string.fragment_registration_2_birth_year),
                isActive = hasError && category != null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onDone() }),
                filter = { it.length <= 4 && it.all(Char::isDigit) }
            )
        }
        // This uses the same condition as each field's isActive, so the message and the error state
        // appear together.
        AnimatedVisibility(visible = hasError && category != null) {
            // orEmpty covers the exit animation, which keeps this content composed after category
            // may already have become null.
            BasicText(text = category?.name.orEmpty())
        }
        Spacer(modifier = Modifier.height(16.dp))
        // The target is a Boolean, so the fade runs only when age crosses zero. Going from 25 to
        // 26 swaps the text without a fade.
        Crossfade(targetState = age == 0) { noAge ->
            if (!noAge) {
                // Any nonzero age is shown as plain digits, negatives included.
                BasicText(text = age.toString())
            }
        }
    }
}
