/*
 * Shows a search dialog whose width is pinned to the screen width minus 32 dp. It wraps
 * SimpleDialogSurface and draws the picture, title, message, buttons and optional extra content
 * through SearchDialogSurfaceContent.
 */
package app.ui.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp

@Composable
fun SearchDialogSurface(
    data: InfoDialogVO,
    centered: Boolean = data.dialogData.message !is AnnotatedString,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // On a 360 dp wide screen this gives 328 dp, leaving a 16 dp margin on each side; the value is
    // exposed to everything composed inside through dialogWidthLocal.
    val minWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp
    CompositionLocalProvider(DialogComponents.dialogWidthLocal provides minWidth) {
        SimpleDialogSurface(data = data) {
            // A new content holder is built on every composition, and its BoxScope invoke operator
            // runs with the surface's Box lambda as receiver.
            SearchDialogSurfaceContent(data, content, centered).run { invoke() }
        }
    }
}
