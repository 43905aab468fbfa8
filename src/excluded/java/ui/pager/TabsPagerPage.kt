/*
 * Builds the pager's page lambda. For a page index it takes the item from the state's third list
 * and picks a section composable by the item's type: AcquaintanceInfo, TypeInfo or OtherInfo.
 * Items with empty content are skipped, and any other type draws nothing.
 */
package ui.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import app.profile.model.AcquaintanceInfo
import app.profile.model.OtherInfo
import app.profile.model.TypeInfo
import evtalia.AboutMeSection
import evtalia.OverviewSection
import evtalia.TraitsSection
import app.profile.sections.TypeInfoSection
import app.util.ListUtils

/**
 * getOrNull yields null past the end of the list, so index 3 of a three-item list gives null,
 * which matches no branch and leaves the page blank.
 */
fun TabsPagerPage(state: State<Triple<Any?, List<Any>, List<Any>>>): @Composable PagerScope.(Int) -> Unit = { index ->
    val items = state.value

    val keyItem = items.third.getOrNull(index)

    if(keyItem is AcquaintanceInfo) {
        if (!keyItem.isEmpty()) {
            OverviewSection(keyItem, false)
        }
    } else if(keyItem is TypeInfo) {
        // TypeInfo pages stack up to two sections 4dp apart. When both the type and the aboutMe
        // text are blank, the Column stays empty.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            if (!keyItem.type.isBlank()) {
                TypeInfoSection(keyItem, false)
            }

            // aboutMe is turned into text by ListUtils.toText before the blank check.
            if (!ListUtils.toText(keyItem.aboutMe).isBlank()) {
                AboutMeSection(keyItem, false)
            }
        }
    } else if(keyItem is OtherInfo) {
        if (!keyItem.isEmpty()) {
            TraitsSection(keyItem, false)
        }
    }
}
