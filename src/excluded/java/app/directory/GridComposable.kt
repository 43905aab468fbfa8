/*
 * Fills a lazy grid with one FileCell per selected file. Each cell is keyed by its file path, so
 * cells keep their identity when the list changes.
 */
package app.directory

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items

internal class GridComposable(private val screen: FilesSelectFragment, private val gridState: LazyGridState) : (LazyGridScope) -> Unit {
    override fun invoke(grid: LazyGridScope) {
        val items = screen.viewModel.selectedFiles
        // Lazy grids reject duplicate keys, so no two files may share a path.
        grid.items(items, key = MappingFunction(0)) { file ->
            FileCell(file, screen, gridState)
        }
    }
}
