/*
 * Shows a remote photo, loaded by Coil's AsyncImage or by an ImageLoader from ServiceLocator, with
 * an error or loading overlay drawn above it. Both paths share loadingState and errorState, which
 * start as loading and not errored. The Coil callbacks or loadPhotoCoroutine then clear loading
 * and set or clear error, and the last branch of the box picks the overlay from those flags.
 */
package app.loading

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.ui.calling.ThemeColors2
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.utils.ServiceLocator

@Composable
fun AsyncPhoto(
    url: String?,
    modifier: Modifier,
    contentDescription: String? = null,
    withPlaceholder: Boolean = true,
    size: Int? = null,
    withBackground: Boolean = true,
    contentScale: ContentScale = ContentScale.Crop
) {
    // The background lies under the whole box, so it shows wherever no image is drawn.
    val modifier2 = if (withBackground)
        modifier.background(ThemeColors2.localSurface.current.surface, RectangleShape)
    else
        modifier
    Box(modifier2) {
        // Keyed by url, so a new url resets both flags to loading and not errored. With a null url
        // they stay that way, so the loading overlay is shown.
        val errorState = remember(url) { mutableStateOf(false) }
        val loadingState = remember(url) { mutableStateOf(true) }
        val resolvedUrl = url
        if (resolvedUrl != null) {
            if (withPlaceholder) {
                val builder = ImageRequest.Builder(LocalContext.current).data(resolvedUrl)
                if (size != null) {
                    // size sets the requested decode size in pixels.
                    builder.size(size)
                }
                AsyncImage(
                    model = builder.build(),
                    contentDescription = contentDescription,
                    modifier = Modifier.matchParentSize(),
                    onSuccess = remember(loadingState, errorState) {
                        // ResetStatesCallback is typed Function1<Any?, Any?>, so this cast to the
                        // Coil success type is unchecked; it succeeds because function types are
                        // erased at runtime.
                        ResetStatesCallback(0, loadingState, errorState)
                    } as (AsyncImagePainter.State.Success) -> Unit,
                    onError = remember(loadingState, errorState) { ErrorStateCallback(loadingState, errorState) },
                    contentScale = contentScale
                )
            } else {
                // The !! throws if no ImageLoader is registered.
                val loader = remember { ServiceLocator.getService(ImageLoader::class.java) }!!
                // Not keyed by url, so a previous bitmap stays drawn until a new load writes its
                // result.
                val imageState = remember { mutableStateOf<ImageBitmap?>(null) }
                // Restarts, cancelling the old coroutine, whenever resolvedUrl changes.
                LaunchedEffect(resolvedUrl) {
                    loadPhotoCoroutine(resolvedUrl, loader, loadingState, errorState, imageState)
                }
                val image = imageState.value
                if (image != null) {
                    Image(image, contentDescription, Modifier.matchParentSize(), contentScale = contentScale)
                }
            }
        }
        // An error replaces the loading overlay rather than stacking with it.
        if (errorState.value) {
            PhotoError(Modifier.matchParentSize())
        } else {
            PhotoLoadingOverlay(loadingState.value, Modifier.matchParentSize())
        }
    }
}
