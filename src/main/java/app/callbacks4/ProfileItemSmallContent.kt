/*
 * Composable on BoxScope that pins a status text to the bottom-end corner of a full-size box and
 * draws nothing when status is null.
 */
package app.callbacks4

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
private fun BoxScope.ProfileItemSmallContent(status: String?) {
    if (status != null) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {
            // The text is faded to 0.4 alpha in dark theme and 0.3 in light theme.
            CompositionLocalProvider(LocalContentAlpha provides if (isSystemInDarkTheme()) 0.4f else 0.3f) {
                Text(
                    text = status
                )
            }
        }
    }
}
