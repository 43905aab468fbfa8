/*
 * Shows a chat image that loads once per link, only after its box has been measured, over a
 * placeholder background. The loader coroutine shares three states with this composable: the
 * measured size, the drawable and the in-progress flag. The UI picks between the image, a loading
 * indicator and an error view from the drawable and the flag.
 */
package app.flow2

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import coil.imageLoader
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import app.loading.Divider
import app.loading.PhotoError
import theme.LocalAppColors

@Composable
fun ChatImage(
    link: ChatItem,
    refreshUrl: suspend (ChatItem) -> Unit,
    modifier: Modifier,
    contentScale: ContentScale,
    activity: Boolean,
) {
    val context = LocalContext.current
    val imageLoader = context.imageLoader
    // Not keyed on link, so the last measured size carries over to a new link and the loader does
    // not wait for another measure.
    val size = remember { mutableStateOf(IntSize.Zero) }
    // Lets the running effect call the newest refreshUrl without restarting when the caller passes
    // a new lambda.
    val refreshUrl = rememberUpdatedState(refreshUrl)
    val drawable = remember(link) { mutableStateOf<Drawable?>(null) }
    val inProgress = remember(link) { mutableStateOf(true) }
    LaunchedEffect(link) {
        runChatImageLoader(link, activity, size, refreshUrl, context, imageLoader, drawable, inProgress)
    }
    Box(
        modifier = modifier
            .onSizeChanged { size.value = it }
            .background(LocalAppColors.current.imagePlaceholder)
    ) {
        drawable.value?.let { loadedDrawable ->
            Image(
                painter = rememberDrawablePainter(loadedDrawable),
                contentDescription = null,
                contentScale = contentScale,
                modifier = Modifier.matchParentSize()
            )
        }
        // After a successful load the indicator stays in place but hidden. The error view shows
        // only when loading ended with no drawable, as after a timeout.
        if (inProgress.value || drawable.value != null) {
            Divider(
                modifier = Modifier.matchParentSize(),
                visible = inProgress.value,
            )
        } else {
            PhotoError(Modifier.matchParentSize())
        }
    }
}
