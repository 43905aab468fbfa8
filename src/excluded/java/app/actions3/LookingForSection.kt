/*
 * Shows the scrollable multi-choice list of what matters in a partner. Its items come from a
 * string-array resource, and the initial selection is derived from the stored priorities. Each tap
 * replaces the selected indices, marks the section as touched and sends a copy of the character
 * with the new priorities to model.onAction. SelectionGroup also receives a message string as
 * maxOptionsError. The action button resends the current copy once something has changed and the
 * model is enabled.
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
import app.callbacks.toPairs
import app.flow.ScreenModel
import app.registration.CharacterInfo
import app.ui.wrappers.ActionButton
import app.ui.wrappers.SectionTitle
import app.ui.wrappers.SelectionGroup
import app.ui.wrappers.SelectionGroupParams
import app.ui.wrappers.VerticalScrollbar
import com.google.android.gms.internal.measurement.c7_2
import pointer.input.toSelection
import ru.dalmenix.search.R

/**
 * Секция «Важное в партнёре».
 */
@Composable
fun LookingForSection(model: ScreenModel) {
    val info = model.character
    SectionTitle(stringResource(R.string.edit_profile_looking_important))

    // Created without keys, so it stays false until the first tap, and a new character value does
    // not reset it.
    val touched = remember { mutableStateOf(false) }

    // Keyed on info, so a new character object resets the selection to the indices derived from
    // info.priorities.
    val options = remember(info) {
        mutableStateOf(
            info.priorities.toSelection(),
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
            // Looked up on each composition and given to SelectionGroup as its maxOptionsError
            // text.
            val maxSelect = stringResource(R.string.edit_profile_info_select_two)
            val priorityOptions = stringArrayResource(R.array.profile_info_partner_pri)
            // Rebuilt on each composition of the Column, because the array and its pairs are not
            // remembered.
            val items = priorityOptions.toList().toPairs()
            SelectionGroup(
                params = SelectionGroupParams(
                    optionStringRes = items,
                    selectedOptions = options.value,
                    onOptionSelect = remember(options, model) {
                        { indices: List<Int> ->
                            options.value = indices
                            touched.value = true
                            // withSelectedPriorities reads options.value, so it must run after the
                            // assignment above to include the latest tap.
                            model.onAction(
                                model.withSelectedPriorities(options)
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

    // Uses the same options holder as the list callback, so the button always reports the indices
    // stored by the most recent tap.
    ActionButton(
        enabled = touched.value && model.enabled,
        action = remember(model, options) {
            { model.onAction(model.withSelectedPriorities(options)) }
        },
    )
}

/**
 * Копия анкеты с выбранными приоритетами.
 */
fun ScreenModel.withSelectedPriorities(
    options: MutableState<List<Int>>,
): CharacterInfo = character.copy(
    priorities = c7_2.a(options.value),
)
