/*
 * Renders one lazy-grid cell: it reads the file at the given index and passes it to the fragment's
 * renderFileItem with a click handler that forwards it to the view model.
 */
package app.filebrowser

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import app.base.FileItem

class GridItemContent(
    val files: List<FileItem>,
    val fragment: FilesSelectFragment,
    val state: LazyGridState,
) {

    @Composable
    operator fun LazyGridItemScope.invoke(index: Int) {
        val file = files[index]
        with(fragment) {
            renderFileItem(file, state) { fragment.vm.onFileClick(file) }
        }
    }
}
