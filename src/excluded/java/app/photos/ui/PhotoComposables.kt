/*
 * Holds composable lambdas as top-level values, each delegating to one content function, so
 * callers can pass them as slot parameters.
 */
package app.photos.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

val AccountPhotosScreen: @Composable () -> Unit = {
    AlbumIconContent()
}

val DeferredContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    PhotoVisibilityContent()
}

val EmptyPlaceholder: @Composable () -> Unit = {
    EmptyPlaceholderContent()
}
