/*
 * Adapts a per-item span function into the index-based span callback that lazy grids take, reading
 * the item at each index.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal fun ItemSpanAt(
    span: (LazyGridItemSpanScope, FileItemVO) -> GridItemSpan,
    items: List<FileItemVO>
): (LazyGridItemSpanScope, Int) -> GridItemSpan = { scope, index -> span(scope, items[index]) }
