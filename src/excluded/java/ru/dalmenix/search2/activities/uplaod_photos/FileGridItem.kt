/*
 * Returns the composable cell for an index. It looks the item up in items, renders it with
 * FileItemSimpled and wires its check action to CheckItemClick for that item.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal fun FilesSelectFragment.FileGridItem(items: List<FileItemVO>, gridState: LazyGridState): @Composable LazyGridItemScope.(Int) -> Unit = {
    val vo = items[it]
    FileItemSimpled(
        vo = vo,
        gridState = gridState,
        checkItemClick = CheckItemClick(vo)
    )
}
