/*
 * Click callback that switches the fragment's sheet between shown and hidden, inside a coroutine
 * launched in the given scope.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ToggleSheetOnClick(
    private val scope: CoroutineScope,
    private val fragment: FilesSelectFragment,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            with(fragment.sheetState) {
                // Visibility is read when the coroutine runs, not at click time.
                if (isVisible) hide()
                else show()
            }
        }
    }
}
