/*
 * Wraps profile-list content in a Box that can tint its background and handle click and
 * long-click, and sets the content color to the theme's onSurface. The background comes from the
 * explicit color first, then from the status colors when showStatus is set, and otherwise there is
 * none.
 */
package components.profiles

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.base.ProfileVo
import profiles.layouts.getStatusColors

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ProfileItemSheet(
    data: ProfileVo,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    showStatus: Boolean = false,
    color: Color? = null,
    content: @Composable () -> Unit
) {
    // An explicit color wins even when showStatus is true, so getStatusColors is called only when
    // color is null and showStatus is true.
    val backgroundColor = color ?: if (showStatus) getStatusColors(second = data.isMarked).second else null
    val modifier = backgroundColor?.let { Modifier.background(it) } ?: Modifier
    // A long-click handler on its own has no effect, because without onClick no clickable modifier
    // is added.
    val m = if (onClick != null) modifier.combinedClickable(onLongClick = onLongClick, onClick = onClick) else modifier
    return Box(modifier = m) {
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onSurface) {
            content()
        }
    }
}
