/*
 * Renders a profile section as a card: a header, then one row for each field that has a value or
 * an action, and a stub when the section has no fields. When showFillBonus is set, the bonuses of
 * the still-empty fields are added up and passed to the header. Fields that are empty and have no
 * action are hidden, and dividers go only between the rows that are drawn.
 */
package app.profile.block

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.profile.model.FieldItem
import app.ui.calling.LocalAppColors
import app.ui.calling.LocalAppShapes
import app.ui.stub.NoDataStub

@Composable
fun InfoSection(title: String, icon: s2.b_2, data: List<FieldItem>, showFillBonus: Boolean) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.cardBackground, LocalAppShapes.current.card)
            .clip(LocalAppShapes.current.card)
    ) {
        // Sets the default content colour for the header, the rows and the stub inside this card.
        CompositionLocalProvider(LocalContentColor provides LocalAppColors.current.text) {
            Column {
                // Sum of the bonuses of the fields that are still empty
                val fillBonus: Float? = if (showFillBonus) {
                    var sum = 0.0f
                    for (item in data) {
                        // Counts only fields whose value is null or "", so filled fields add
                        // nothing.
                        if (!item.value.isNullOrEmpty()) {
                            continue
                        }
                        sum += item.fillBonus
                    }
                    // A zero total becomes null so the header shows no bonus. For example, empty
                    // fields with bonuses 0.5 and 1.5 give 2.0, and a fully filled section gives
                    // null.
                    if (sum > 0.0f) sum else null
                } else {
                    null
                }
                InfoSectionHeader(
                    title,
                    icon,
                    Modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp, bottom = 8.dp),
                    fillBonus
                )
                // This is the index of the last row that will be drawn, so no divider follows it.
                // It is -1 when no row is drawn.
                val lastVisibleIndex = data.indexOfLast { !it.value.isNullOrEmpty() || it.action != null }
                data.forEachIndexed { index, item ->
                    if (!item.value.isNullOrEmpty() || item.action != null) {
                        InfoFieldRow(item.value, item.title, item.subtitle, item.action)
                        if (index != lastVisibleIndex) {
                            Divider(color = LocalAppColors.current.divider)
                        }
                    }
                }
                // The stub shows only for an empty list. A list whose items are all hidden shows
                // just the header.
                if (data.isEmpty()) {
                    NoDataStub(Modifier)
                }
            }
        }
    }
}
