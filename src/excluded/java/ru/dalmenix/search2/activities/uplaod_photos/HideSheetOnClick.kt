/*
 * Used as a plain click callback: each call launches a coroutine in the given scope that hides the
 * fragment's sheet.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class HideSheetOnClick(
    private val scope: CoroutineScope,
    private val fragment: FilesSelectFragment,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            fragment.sheetState.hide()
        }
    }
}
