/*
 * Shows a remote photo that can be pinch-zoomed, panned, and reset with a double tap. Scale and
 * offset are remembered states. The gesture handlers write them and the image's graphics layer
 * reads them, so each gesture update redraws the transform. onZoomChanged receives the scale after
 * every reset or transform. A new photo id returns both values to identity.
 */
package app.compose.callbacks

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize

import coil.compose.AsyncImage
import coil.request.ImageRequest

import ru.dalmenix.search2.repositories.PhotoDetailsRepository.PhotoDetails

@Composable
fun ZoomableImage(
    photo: PhotoDetails,
    onTap: () -> Unit,
    onZoomChanged: (Float) -> Unit,
    key: Long,
    onReset: () -> Unit
): Unit {
    // Scale never drops below 1, so the image can be enlarged but never shrunk below its fitted
    // size.
    val scale = remember { mutableFloatStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Holds the last measured box size, used to bound panning. It stays zero until the first
    // layout, which makes both limits 0 and allows no panning.
    val sizeState = remember { mutableStateOf(IntSize.Zero) }
    // A new photo starts unzoomed.
    LaunchedEffect(photo.id) {
        scale.floatValue = 1f
        offset.value = Offset.Zero
        onZoomChanged(1f)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { sizeState.value = it }
            .pointerInput(Unit) {
                // A double tap restores the unzoomed view whatever the current scale, while a
                // single tap is forwarded to onTap.
                detectTapGestures(
                    onDoubleTap = {
                        scale.floatValue = 1f
                        offset.value = Offset.Zero
                        onZoomChanged(1f)
                    },
                    onTap = { onTap() },
                )
            }
            .pointerInput(Unit) {
                detectTransformGestures { _, pan, zoom, _ ->
                    val newScale = (scale.floatValue * zoom).coerceAtLeast(1f)
                    scale.floatValue = newScale
                    // Keep the zoomed image from being dragged past its own edges.
                    val maxX = (sizeState.value.width * (newScale - 1f) / 2f).coerceAtLeast(0f)
                    val maxY = (sizeState.value.height * (newScale - 1f) / 2f).coerceAtLeast(0f)
                    // The bounds use newScale, so zooming out also pulls an earlier offset back
                    // within the smaller limits.
                    offset.value = Offset(
                        (offset.value.x + pan.x).coerceIn(-maxX, maxX),
                        (offset.value.y + pan.y).coerceIn(-maxY, maxY),
                    )
                    onZoomChanged(newScale)
                }
            },
    ) {
        val context = LocalContext.current
        // Because the memory cache key joins the url with key, the same url under a different key
        // is cached as a separate entry.
        val request = ImageRequest.Builder(context).data(photo.url).memoryCacheKey("${photo.url}_$key").build()
        // onReset runs every time the image load succeeds.
        AsyncImage(
            model = request,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer(
                    scaleX = scale.floatValue,
                    scaleY = scale.floatValue,
                    translationX = offset.value.x,
                    translationY = offset.value.y,
                ),
            onSuccess = { onReset() },
            contentScale = ContentScale.Fit,
        )
    }
}
