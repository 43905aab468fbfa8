/*
 * Draws one row of a dropdown menu from a MenuItemVO. A click runs the item's action. An optional
 * icon comes before the title, and the title is shown in the theme's menu label style. Two
 * previews show the row under night and day modes.
 */
package ru.dalmenix.search2.presentation.ui.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.dalmenix.search2.presentation.ui.MainTheme
import ru.dalmenix.search2.presentation.ui.MenuItemVO

@Composable
fun MenuItem(
    data: MenuItemVO
) {
    // Sets 20dp inset at the sides and 4dp above and below, which replaces the DropdownMenuItem
    // default padding.
    val contentPadding = PaddingValues(
        horizontal = 20.dp,
        vertical = 4.dp
    )

    DropdownMenuItem(
        onClick = data.action,
        contentPadding = contentPadding
    ) {
        // Reads the icon into a local, so the null check below covers the value passed to Icon.
        val icon = data.icon
        if (icon != null) {
            Icon(
                painter = icon,
                contentDescription = data.title,
                modifier = Modifier
                    .width(24.dp)
            )
            // The 12dp gap is added only with an icon, so a title without an icon starts right at
            // the padding edge.
            Spacer(modifier = Modifier.width(12.dp))
        }

        Text(
            text = data.title,
            style = MainTheme.typography.menuItemLabel
        )
    }
}

/**
 * The dark and light previews both call the same PreviewMenu and differ only in uiMode.
 */
@Preview(
    name = "Кнопки (dark)",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES
)
@Composable
private fun PreviewDark() {
    PreviewMenu()
}

@Preview(
    name = "Кнопки (light)",
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_NO
)
@Composable
private fun PreviewLight() {
    PreviewMenu()
}

@Composable
private fun PreviewMenu() {
    MainTheme {

    }
}
