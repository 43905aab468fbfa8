/*
 * Draws one pager page as a full-size photo for the URL at that page's index in the ImageState,
 * scaled to fit and shown without crossfade.
 */
package app.support3

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import app.graphics.AsyncPhoto

internal class ImagePageContent(
    private val imageState: SupportViewModel.ImageState,
) {
    @Composable
    fun PagerScope.renderImagePage(page: Int) {
        // page must be a valid index into urls, or the list lookup throws.
        AsyncPhoto(
            url = imageState.urls[page],
            modifier = Modifier.fillMaxSize(),
            crossfade = false,
            contentScale = ContentScale.Fit,
        )
    }
}
