/*
 * Fills a sheet with a handle bar and a lazy list of the model's directories, where tapping a row
 * switches the model to that directory and then runs the fragment's back handler.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.core_ui.components.HandleBar
import ru.dalmenix.search2.core_ui.components.ListDivider

private class SheetContent(val fragment: FilesSelectFragment) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        HandleBar()
        val state = rememberLazyListState()
        LazyColumn(
            Modifier.fillMaxSize(),
            state,
            contentPadding = PaddingValues(bottom = 12.dp)
        ) {
            val list = fragment.model.dirsList
            // Rows are keyed by directory path, so each row's state stays with its directory as
            // the list changes; two equal paths would give clashing keys.
            items(list.size, { list[it].uDir.path }) { index ->
                val item = list[index]
                fragment.DirItem(item, state) {
                    // The directory changes first; backHandler is then called only if it is set.
                    fragment.model.changeDir(item.uDir)
                    fragment.backHandler?.invoke()
                }
                ListDivider()
            }
        }
    }
}
