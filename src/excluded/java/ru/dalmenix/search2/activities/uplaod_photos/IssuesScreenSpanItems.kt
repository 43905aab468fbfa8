/*
 * Adapts a per-file span function to the index-based form a lazy grid's span lambda takes. The
 * grid's span scope is passed through unchanged along with items[index], and indices past the list
 * end throw.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import ru.dalmenix.search2.core_ui.data.ProcessedFile

class IssuesScreenSpanItems(
    private val span: (LazyGridItemSpanScope, ProcessedFile) -> GridItemSpan,
    private val items: List<ProcessedFile>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int) = span(scope, items[index])
}
