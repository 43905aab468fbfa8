/*
 * Renders one dropdown menu row from a MenuItemVO. A click first runs the item's own action, then
 * the optional caller callback, for example to close the menu. The row shows an optional icon
 * before the title.
 */
package app.ui.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.base.MenuItemVO
import app.theme.AppTheme

@Composable
fun MenuItem(data: MenuItemVO, onClick: (() -> Unit)? = null) {
    DropdownMenuItem(
        onClick = {
            data.action.invoke()
            onClick?.invoke()
        },
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp)
    ) {
        // With no icon, both the icon and its 12dp gap are skipped, so the title starts right at
        // the padding.
        if (data.icon != null) {
            Icon(
                modifier = Modifier.width(24.dp),
                painter = data.icon,
                contentDescription = data.title
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(text = data.title, style = AppTheme.typography.body)
    }
}
