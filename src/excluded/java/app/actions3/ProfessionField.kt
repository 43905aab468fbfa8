/*
 * Renders a searchable single-choice list of professions inside a profile edit section and reports
 * each choice back through the section's change callback. The names come from a string array
 * resource turned into id and title pairs. A derived state narrows them by case-insensitive
 * substring match against the search field text. Tapping a row stores the id in local int state,
 * marks the section as edited and at once pushes a profile copy carrying that id. A save-changes
 * dialog shows only after an edit once the caller requests exit, and dismissing it restores the
 * profile's stored profession.
 */
package app.actions3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.editprofile.EditSectionParams
import app.ui.components.LazyScrollIndicator
import app.ui.components.SaveChangesDialog
import app.ui.components.ScreenTitle
import app.actions3.ListFilter
import app.ui.textfield.contextmenu.CharacterInfo
import app.util.toItemPairs
import ru.dalmenix.search.R

@Composable
fun professionSection(params: EditSectionParams) {
    val data = params.data
    ScreenTitle(stringResource(R.string.edit_profile_info_profession_hint))
    val edited = remember { mutableStateOf(false) }

    val resources = LocalResources.current
    // Keyed on the Resources instance, so the pairs are rebuilt only when a different instance is
    // supplied.
    val professions = remember(resources) {
        toItemPairs(resources.getStringArray(R.array.profile_info_profession), true)
    }
    // Keyed on data, so a new profile object from the caller resets the local selection to its
    // stored profession.
    val profession = remember(data) {
        mutableIntStateOf(data.profession)
    }

    val searchState = rememberTextFieldState()
    val filtered = remember(professions) {
        // Reading searchState.text inside derivedStateOf makes the list recompute as the user
        // types; an empty query keeps every item, because any string contains the empty string,
        // and with the query "eng" a title like "Engineer" stays while "Doctor" is dropped.
        derivedStateOf {
            professions.filter { it.second.contains(searchState.text, ignoreCase = true) }
        }
    }
    // Nothing in the list matches the entered text.
    val notFound = remember {
        derivedStateOf { searchState.text.isNotEmpty() && filtered.value.isEmpty() }
    }

    ListFilter(
        state = searchState,
        modifier = Modifier
            .fillMaxWidth(),
        isError = notFound.value,
        title = stringResource(R.string.edit_profile_info_profession_hint),
        errorText = if (notFound.value) {
            stringResource(R.string.edit_profile_info_profession_hint_empty)
        } else {
            null
        }
    )

    Spacer(modifier = Modifier.height(12.dp))

    Box(modifier = params.modifier) {
        val focusManager = LocalFocusManager.current
        val listState = rememberLazyListState()
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each pair holds the profession id first and its display title second.
            items(filtered.value) { item ->
                Text(
                    text = item.second,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The id is written before copyWithProfession reads it below, so the
                            // callback receives the newly tapped value.
                            profession.intValue = item.first
                            edited.value = true
                            focusManager.clearFocus()
                            // The change is sent on every tap, not only when the save dialog is
                            // confirmed.
                            params.onChange(copyWithProfession(params, profession))
                        }
                )
            }
        }
        LazyScrollIndicator(listState)
    }

    SaveChangesDialog(
        visible = edited.value && params.exitRequested,
        onDismiss = {
            profession.intValue = params.data.profession
            edited.value = false
        },
        onConfirm = {
            params.onChange(copyWithProfession(params, profession))
        }
    )
}

/**
 * Starts from params.data, so every field except the profession comes from the caller's current
 * data rather than any local copy.
 */
fun copyWithProfession(
    params: EditSectionParams,
    profession: MutableIntState
): CharacterInfo {
    return params.data.copy(profession = profession.intValue)
}
