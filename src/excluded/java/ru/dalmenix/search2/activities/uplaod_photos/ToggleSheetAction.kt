/*
 * Flips the fragment's sheet between shown and hidden, launching in the given scope because show
 * and hide suspend.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ToggleSheetAction(val scope: CoroutineScope, private val fragment: FilesSelectFragment) : () -> Unit {
    @OptIn(ExperimentalMaterialApi::class)
    override fun invoke() {
        scope.launch {
            // Visibility is read when the coroutine runs, not when invoke is called.
            if (fragment.sheetState.isVisible) fragment.sheetState.hide()
            else fragment.sheetState.show()
        }
    }
}
