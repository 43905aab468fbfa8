/*
 * Three-dot icon that opens a context menu listing the given entries. Expansion lives in one
 * remembered boolean. The icon sets it after running the caller's onClick, and both a dismiss
 * request and the lambda handed to each ActionBlock clear it.
 */
package app.compose2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui6.ActionBlock
import popup.anchor.ContextMenu
import ru.dalmenix.search.R
import zz.MenuEntry

@Composable
internal fun OverflowMenu(
    items: List<MenuEntry>,
    iconColor: Color? = null,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
) {
    Box(contentAlignment = Alignment.TopEnd) {
        // Remembered inside the Box, so the open state lasts across recompositions but resets if
        // this Box leaves composition.
        val expandedState = remember { mutableStateOf(false) }
        IconImage(
            icon = R.drawable.icn_24_dot_menu,
            contentDescription = null,
            clickedColor = null,
            enabled = enabled,
            tintCirclePaddingSize = null,
            clickAnimation = null,
            contentColor = iconColor,
            onClick = {
                onClick()
                expandedState.value = true
            }
        )
        // Anchor for the menu, placed over the icon.
        Box(Modifier.padding(12.dp).size(24.dp)) {
            ContextMenu(
                expanded = expandedState.value,
                onDismissRequest = { expandedState.value = false },
            ) {
                // One ActionBlock per entry, in list order. With an empty list the icon still sets
                // expanded, but there are no entries inside.
                for (content in items) {
                    ActionBlock(
                        content,
                        { expandedState.value = false }
                    )
                }
            }
        }
    }
}
