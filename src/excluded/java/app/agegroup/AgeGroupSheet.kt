/*
 * A modal bottom sheet lets the user pick one age group from a set of chips and save it. The
 * pending choice lives in remembered state, seeded from the current group. Tapping a chip only
 * updates that state. The save button hides the sheet and then hands the choice to onSave. The
 * option list wraps chips across rows, and each chip takes its fill, border and text colours from
 * the theme depending on whether it is selected.
 */
package app.agegroup

import app.writeme.AgeGroupOptionUi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.ButtonSize
import button.ButtonStyle
import app.ui.components.PrimaryButton
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup
import app.sheet.TaborModalBottomSheet
import spacer.VerticalSpacer
import app.ui.calling.ThemeColors2

@Composable
internal fun AgeGroupSheet(
    title: String,
    options: List<AgeGroupOptionUi>,
    selectedAgeGroup: AgeGroup,
    onDismiss: () -> Unit,
    onSave: (AgeGroupOptionUi) -> Unit
) {
    // The state is keyed on options and selectedAgeGroup, so a change to either resets any unsaved
    // pick. When no option matches, the first option is used, so options must not be empty:
    // first() throws on an empty list.
    val selectedState = remember(options, selectedAgeGroup) {
        mutableStateOf<AgeGroupOptionUi?>(options.firstOrNull { it.ageGroup == selectedAgeGroup } ?: options.first())
    }
    TaborModalBottomSheet(
        onDismiss = onDismiss,
        content = { hideSheet ->
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = title,
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColors2.localSurface.current.textPrimary,
                    textAlign = TextAlign.Center,
                    style = ThemeColors2.localOnSurface.current.titleStyle
                )
                VerticalSpacer(22)
                // Selection is passed down as an AgeGroup, not as an option, so a chip is
                // highlighted by ageGroup equality. Two options sharing a group would both show as
                // selected.
                AgeGroupOptionList(
                    options = options,
                    group = selectedState.value?.ageGroup,
                    onClick = {
                        selectedState.value = it
                    }
                )
                VerticalSpacer(24)
                // The state is seeded non-null and is only ever set to a tapped option, so the
                // elvis guard inside onClick only exits without saving if no choice exists.
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.edit_profile_save_info),
                    size = ButtonSize.XL,
                    style = ButtonStyle.BRAND,
                    enabled = true,
                    loading = false,
                    onClick = {
                        val group = selectedState.value ?: return@PrimaryButton
                        // The sheet is hidden first, the choice is saved afterwards
                        hideSheet { onSave(group) }
                    }
                )
            }
        }
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun AgeGroupOptionList(
    options: List<AgeGroupOptionUi>,
    group: AgeGroup?,
    onClick: (AgeGroupOptionUi) -> Unit
) {
    // FlowRow moves chips to a new line when the row is full, with 8dp gaps both between chips and
    // between lines.
    FlowRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        options.forEach {
            // Each chip's click passes back its own option object, which becomes the sheet's
            // pending choice.
            AgeGroupOptionItem(
                title = it.title,
                selected = it.ageGroup == group,
                onClick = { onClick(it) }
            )
        }
    }
}

@Composable
private fun AgeGroupOptionItem(
    title: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // The Int overload means 12 percent of the shorter side, not dp. For example, a 40dp-tall chip
    // gets a corner radius of about 4.8dp.
    val shape = RoundedCornerShape(12)
    val backgroundColor = if (selected) {
        ThemeColors2.localSurface.current.accent
    } else {
        ThemeColors2.localSurface.current.chipBackground
    }
    // A selected chip draws its border in the same accent as its fill, so the outline blends in.
    // Only unselected chips show a distinct chipBorder.
    val borderColor = if (selected) {
        ThemeColors2.localSurface.current.accent
    } else {
        ThemeColors2.localSurface.current.chipBorder
    }
    val textColor = if (selected) {
        ThemeColors2.localSurface.current.onAccent
    } else {
        ThemeColors2.localSurface.current.textPrimary
    }
    // clip comes before clickable so the ripple stays inside the rounded shape. padding comes
    // after clickable so the padded area is tappable too. Role.RadioButton makes accessibility
    // services announce the chips as single-choice options.
    Box(
        modifier = Modifier
            .clip(shape)
            .background(backgroundColor, shape)
            .border(1.dp, borderColor, shape)
            .clickable(role = Role.RadioButton, onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 8.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A long title is cut with an ellipsis on one line, so the chip's height does not grow.
        Text(
            text = title,
            color = textColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeColors2.localOnSurface.current.chipTextStyle
        )
    }
}
