/*
 * Suspends while the fragment's view model builds a preview, using loadLocalPreview for a
 * non-remote item and loadRemotePreview otherwise. The result is then written to image. If loading
 * throws, the assignment never happens and image keeps its previous value.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.n2_2

private suspend fun loadLegacyProcessedItemImage(
    fragment: UploadFragment,
    item: UploadItem,
    image: MutableState<n2_2?>
) {
    val viewModel = UploadFragment.getViewModelOf(fragment)
    val imageBitmap = if (!item.isRemote()) {
        viewModel.loadLocalPreview(item)
    } else {
        viewModel.loadRemotePreview(item)
    }
    image.value = imageBitmap
}
