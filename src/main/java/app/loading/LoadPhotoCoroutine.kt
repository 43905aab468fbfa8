/*
 * Loads a bitmap through ImageLoader and writes the outcome into the three Compose states that
 * AsyncPhoto reads.
 */
package app.loading

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.delegates.loadBitmap
import ru.dalmenix.search2.client.image_loader.ImageLoader

suspend fun loadPhotoCoroutine(
    url: String,
    loader: ImageLoader,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    imageState: MutableState<ImageBitmap?>
) {
    val bitmap = loader.loadBitmap(url)
    // Loading ends on both outcomes. A null bitmap counts as an error and also clears any earlier
    // image, so a failed reload leaves no stale photo.
    loadingState.value = false
    if (bitmap != null) {
        errorState.value = false
        imageState.value = bitmap.asImageBitmap()
    } else {
        errorState.value = true
        imageState.value = null
    }
}
