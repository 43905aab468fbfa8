/*
 * Holds one shared loader-row composable, a full-width padded box with a centered progress
 * indicator. LikesListLambda passes it to the lazy list as its append-loading item.
 */
package app.likes.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Because this is an object, the lambda is created once and reused by every list.
 */
internal object ComposableHolder {
    // Loader row shown at the end of the list while the next page is loading
    val content: @Composable LazyItemScope.() -> Unit = {
        val modifier = Modifier.fillMaxWidth().padding(16.dp)
        val contentAlignment = Alignment.Center
        Box(
            modifier = modifier,
            contentAlignment = contentAlignment
        ) { CircularProgressIndicator() }
    }
}
