/*
 * Fills the bottom sheet with a separator above a full-size lazy column. The column's items come
 * from sheetListItems.
 */
package app.directory

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.loading.Separator
import app.ui5.sheetListItems

@Composable
internal fun ColumnScope.SheetComposable(screen: FilesSelectFragment) {
    Separator()
    // Remembered so the scroll position survives recomposition. It is passed both to the column
    // and to sheetListItems.
    val listState = rememberLazyListState()
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(bottom = 12.dp),
        content = { sheetListItems(screen, listState) }
    )
}
