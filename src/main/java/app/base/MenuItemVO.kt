/*
 * Describes one menu entry: a title, an optional icon painter and the callback for it.
 */
package app.base

import androidx.compose.ui.graphics.painter.Painter

data class MenuItemVO(
    val title: String,
    val icon: Painter? = null,
    val action: () -> Unit
)
