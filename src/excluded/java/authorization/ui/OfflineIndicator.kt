/*
 * Stacks a progress line and the offline banner at the bottom center of a Box. The line appears
 * only while isConnecting is true, and onOfflineShown is attached to the banner through onShown.
 */
package authorization.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun ShowOfflineBanner(
    isConnecting: Boolean,
    enabled: Boolean,
    onOfflineShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = modifier, contentAlignment = Alignment.BottomCenter) {
        if (isConnecting) {
            ProgressLine()
        }
        OfflineBanner(enabled, modifier = Modifier.onShown(onOfflineShown))
    }
}
