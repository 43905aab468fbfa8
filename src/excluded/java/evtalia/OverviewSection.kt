/*
 * Lays out the acquaintance part of a profile as a column of InfoSections spaced 4 dp apart: the
 * looking-for entries first, then main, then important. With showEmptySections on, the looking-for
 * list becomes one section titled by its first label. Otherwise its first two entries are split
 * into separate sections, and empty main or important blocks, as judged by isSectionEmpty, are
 * skipped.
 */
package evtalia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import profilemodel.AcquaintanceInfo

import app.profile.block.InfoSection

import profileutils.isSectionEmpty

import ru.dalmenix.search.R

@Composable
fun OverviewSection(info: AcquaintanceInfo, showEmptySections: Boolean) {
    val lookingFor = info.lookingFor
    Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
        if (showEmptySections) {
            val first = lookingFor.firstOrNull()
            // An empty list falls back to the string resource title and passes an empty item list.
            val title = first?.label ?: stringResource(R.string.fenbefen_what_i_look_for_section)
            InfoSection(
                title = title,
                icon = painterResource(R.drawable.ic_section_looking_for),
                // The first item's label is already shown as the title
                items = lookingFor.mapIndexed { index, item ->
                    if (index == 0) {
                        item.copy(label = null)
                    } else item
                }, particle = showEmptySections
            )
        } else if (lookingFor.isNotEmpty()) {
            val first = lookingFor.getOrNull(0)
            if (first != null) {
                val value = first.value
                val suffix = if (value == null) "" else " $value"
                // The first entry must have a label, since !! throws otherwise; its value, if any,
                // is appended after a space, so label Age with value 30 gives the title Age 30.
                val label = first.label!!
                InfoSection(
                    title = label + suffix,
                    icon = painterResource(R.drawable.ic_section_looking_for),
                    items = emptyList(),
                    particle = showEmptySections
                )
            }

            // The second entry is shown only when its value is non-null, and it is passed
            // unchanged as the single item.
            val second = lookingFor.getOrNull(1)?.takeIf { it.value != null }
            if (second != null) {
                InfoSection(
                    title = second.label ?: stringResource(R.string.user_profile_character_block_goals),
                    icon = painterResource(R.drawable.ic_section_purpose),
                    items = listOf(second),
                    particle = showEmptySections
                )
            }
        }
        // Same as showEmptySections || !isSectionEmpty(): a section is hidden only when it is
        // empty and empty sections are not wanted.
        if (!(!showEmptySections && info.main.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.fenbefen_main_tab),
                icon = painterResource(R.drawable.ic_section_main),
                items = info.main,
                particle = showEmptySections
            )
        }
        if (!(!showEmptySections && info.important.isSectionEmpty())) {
            InfoSection(
                title = stringResource(R.string.edit_profile_looking_important),
                icon = painterResource(R.drawable.ic_section_important),
                items = info.important,
                particle = showEmptySections
            )
        }
    }
}
