/*
 * Shows a remote photo in a box that can paint a placeholder background behind it. The photo loads
 * either through Coil's AsyncImage or through an ImageLoader taken from ServiceLocator. Both paths
 * set the same loading and error flags and pass the outcome to onResult. Those flags then pick
 * what is drawn over the photo: an error view after a failure, otherwise a placeholder box told
 * whether loading is still running. A null url loads nothing and leaves the placeholder in its
 * loading state.
 */
package app.graphics

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.delegates.loadBitmapToTarget
import app.loading.PhotoError
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator
import app.theme.AppTheme

@Composable
fun AsyncPhoto(
    url: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    useCoil: Boolean = true,
    size: Int? = null,
    showBackground: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop,
    crossfade: Boolean = false,
    onResult: ((Result<Unit>) -> Unit)? = null
) {
    Box(
        modifier = modifier.then(
            if (showBackground) Modifier.background(AppTheme.colors.placeholder) else Modifier
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // Both flags are keyed on url, so a new url starts again as loading with no error instead
        // of keeping the old photo's outcome.
        var isError by remember(url) { mutableStateOf(false) }
        var isLoading by remember(url) { mutableStateOf(true) }

        if (url != null) {
            if (useCoil) {
                // A target size is set only when size is given; otherwise the builder is used
                // unchanged. On failure, onResult receives the throwable from Coil's error result.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(url)
                        .crossfade(crossfade)
                        .let { builder ->
                            if (size != null) builder.size(size) else builder
                        }
                        .build(),
                    contentDescription = contentDescription,
                    modifier = Modifier.matchParentSize(),
                    onSuccess = {
                        isLoading = false
                        isError = false
                        onResult?.invoke(Result.success(Unit))
                    },
                    onError = {
                        isLoading = false
                        isError = true
                        onResult?.invoke(Result.failure(it.result.throwable))
                    },
                    contentScale = contentScale
                )
            } else {
                // Load through the app's own image loader instead of Coil
                val imageLoader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
                // This state is not keyed on url, so the earlier bitmap stays on screen until the
                // effect for a new url assigns its result.
                val bitmap = remember { mutableStateOf<ImageBitmap?>(null) }

                // The effect restarts whenever url changes, which cancels the load still running
                // for the previous url.
                LaunchedEffect(url) {
                    val loadedBitmap = imageLoader.loadBitmapToTarget(null, url)
                    isLoading = false

                    // A null result from the loader counts as a failure and is reported with a
                    // generic exception. isLoading is cleared before this, so the placeholder
                    // leaves its loading state on both success and failure.
                    bitmap.value = if (loadedBitmap != null) {
                        isError = false
                        onResult?.invoke(Result.success(Unit))
                        loadedBitmap.asImageBitmap()
                    } else {
                        isError = true
                        onResult?.invoke(Result.failure(Exception("Not loaded")))
                        null
                    }
                }

                bitmap.value?.let {
                    Image(
                        bitmap = it,
                        contentDescription = contentDescription,
                        modifier = Modifier.matchParentSize(),
                        contentScale = contentScale
                    )
                }
            }
        }

        // These views come after the image inside the Box, so they are drawn on top of it. The
        // placeholder is still drawn after a successful load, but with isLoading set to false.
        if (isError) {
            PhotoError(Modifier.matchParentSize())
        } else {
            PlaceholderBox(isLoading, Modifier.matchParentSize())
        }
    }
}
