package app.graphics

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.loading.PhotoLoadingIndicator

/**
 * What AsyncPhoto shows over the photo's bounds while it loads: the photo spinner, and nothing once
 * loading has ended.
 */
@Composable
fun PlaceholderBox(isLoading: Boolean, modifier: Modifier = Modifier) {
    if (isLoading) {
        PhotoLoadingIndicator(modifier)
    }
}
