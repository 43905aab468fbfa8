/*
 * Suspends until the shared size is non-zero, then runs one image attempt at that size, passing
 * the link's URL and a refresher for the link. It writes the outcome to the drawable state and
 * clears the loading flag.
 */
package app.flow2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.unit.IntSize
import coil.ImageLoader
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

suspend fun runChatImageLoader(
    link: ChatItem,
    allowRefresh: Boolean,
    sizeOut: MutableState<IntSize>,
    refreshUrl: State<suspend (ChatItem) -> Unit>,
    context: Context,
    imageLoader: ImageLoader,
    drawableOut: MutableState<Drawable?>,
    loadingOut: MutableState<Boolean>,
) {
    // Wait until the container has been measured.
    val size = snapshotFlow { sizeOut.value }.first { it != IntSize.Zero }
    val refresher = ChatImageRefresher(link, refreshUrl)
    // Only wrapped here, not run, so imageAttempt decides when the load is called; the size stays
    // fixed at the first measured value.
    val kokoro = suspend { loadImage(context, size, imageLoader) }
    // After 30000 ms this gives null, so no drawable is set and loadingOut is cleared.
    val result = withTimeoutOrNull(30000) { imageAttempt<Any?>(link.url, allowRefresh, kokoro, refresher) }
    drawableOut.value = result as Drawable?
    loadingOut.value = false
}
