/*
 * Draws the menu items as a grid inside one rounded card. Rows hold two cells when
 * ThemeColors2.isLargeFont() is true and three otherwise. Every cell and filler spacer has weight
 * 1f, so all columns are the same width. Each cell is drawn by CounterComposables.drawCounterItem
 * with a click lambda bound to its own item.
 */
package app.menubar

import app.menubar2.CounterComposables
import app.menubar2.MenuBarItem
import app.ui.compose.VerticalSpace
import app.ui.calling.ThemeColors2
import app.util.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

/**
 * The menu items laid out as a grid: one row per chunk of [items], each cell
 * taking an equal share of the row's width.
 */
@Composable
internal fun androidx.compose.foundation.lazy.LazyItemScope.SectionListItem(
    spacing: Float,
    items: List<MenuBarItem>,
    onItemClick: (MenuBarItem) -> Unit
) {
    VerticalSpace(4)

    // Cells per row.
    val columns = if (ThemeColors2.isLargeFont()) 2 else 3

    // The same 8dp gap separates the rows and the cells within a row.
    val padding = 8.dp

    // The background comes before the padding, so the rounded surface also covers the 16dp inset,
    // and spacing is used as the alpha of the whole card.
    androidx.compose.foundation.layout.Column(
        modifier = androidx.compose.ui.Modifier.fillMaxWidth()
            .background(
                color = ThemeColors2.localColors.current.surface,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
            .alpha(spacing),
        verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(padding)
    ) {
        // With 7 items and 3 columns, chunked gives rows of 3, 3 and 1 items. An empty list gives
        // no rows.
        for (row in items.chunked(columns)) {
            androidx.compose.foundation.layout.Row(
                modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(padding)
            ) {
                for (item in row) {
                    androidx.compose.foundation.layout.Box(
                        modifier = androidx.compose.ui.Modifier.weight(1f),
                        contentAlignment = androidx.compose.ui.Alignment.TopStart
                    ) {
                        // The lambda is keyed on onItemClick and item, so the same lambda is kept
                        // across recompositions until either of them changes.
                        val onClick = androidx.compose.runtime.remember(onItemClick, item) {
                            { onItemClick(item) }
                        }
                        CounterComposables.drawCounterItem(item, onClick)
                    }
                }
                // Pad an incomplete last row so its cells keep the same width.
                if (row.size < columns) {
                    // With 1 item in a 3-column row, two spacers are added, so the item takes a
                    // third of the width.
                    for (i in 0 until (columns - row.size)) {
                        Spacer(androidx.compose.ui.Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
