/*
 * Renders one lazy grid cell by passing items[index] to the fragment's ProcessedItem composable.
 * The list must match the grid's item count, or an index outside it throws.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import ru.dalmenix.search2.core_ui.data.ProcessedFile

class IssuesScreenItemContent(
    private val items: List<ProcessedFile>,
    private val fragment: UploadPhotosFragment,
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        fragment.ProcessedItem(file = items[index])
    }
}
