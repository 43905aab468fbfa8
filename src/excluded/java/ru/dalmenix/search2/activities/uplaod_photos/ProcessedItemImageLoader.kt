/*
 * Loads the preview bitmap for one processed file into a Compose state holder, so a composable
 * that reads that state shows it.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import ru.dalmenix.search2.core_ui.data.ProcessedFile

private class ProcessedItemImageLoader(
    private val file: ProcessedFile,
    private val fragment: UploadPhotosFragment,
    private val state: MutableState<ImageBitmap?>
) {
    // Files that failed to process are shown from the local copy
    suspend fun load() {
        // The state is written only after the chosen fetch returns; if that fetch throws, the
        // state keeps its previous value.
        state.value =
            if (!file.hasError()) fragment.model.getRemoteImage(file) else fragment.model.getLocalImage(file)
    }
}
