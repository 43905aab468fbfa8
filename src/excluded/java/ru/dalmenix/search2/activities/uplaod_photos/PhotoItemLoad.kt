/*
 * Suspending loader that picks a bitmap source from the file's error flag and stores the result in
 * a Compose state.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.CoroutineScope
import ru.dalmenix.search2.core_ui.data.ProcessedFile

internal suspend fun CoroutineScope.loadPhotoItemImage(
    file: ProcessedFile,
    fragment: UploadPhotosFragment,
    image: MutableState<ImageBitmap?>,
) {
    // Files with an error read the local image; all others read the remote one.
    val value = if (file.hasError()) {
        fragment.model.getLocalImage(file)
    } else {
        fragment.model.getRemoteImage(file)
    }
    image.value = value
}
