/*
 * Adapts an item-based span function to the grid's index-based form. It looks up items[index] and
 * passes that item, together with the scope, to span.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

private class FilesScreenItemSpanMapper(
    private val span: (LazyGridItemSpanScope, UploadItem) -> GridItemSpan,
    private val items: List<UploadItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    fun invokeSpan(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = span(scope, items[index])

    /**
     * Only delegates to invokeSpan, so both entry points return the same span for the same scope
     * and index.
     */
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan = invokeSpan(scope, index)
}
