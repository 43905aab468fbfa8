/*
 * Places rootContent inside a single Box, aligned by that Box's contentAlignment.
 */
package app.ui5

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

@Composable
fun ThemedContent(rootContent: @Composable () -> Unit) {
    Box(contentAlignment = Alignment.a) {
        rootContent()
    }
}
