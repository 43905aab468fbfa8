/*
 * Renders one dropdown menu row from a MenuItemVO and gives light and dark previews of a small
 * menu built from such rows. MenuItem wires the item's action to the row's click and draws an
 * optional icon before the title, styled with the theme's menuItemLabel. Both previews call the
 * same PreviewMenu, so they differ only in uiMode.
 */
package ru.dalmenix.search2.core_ui.components

import android.content.res.Configuration
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.dalmenix.search2.R
import ru.dalmenix.search2.core_ui.data.MenuItemVO
import ru.dalmenix.search2.core_ui.theme.MainTheme

@Composable
fun MenuItem(data: MenuItemVO) {
    DropdownMenuItem(
        onClick = data.action,
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 4.dp),
    ) {
        // When icon is null, both the icon and its 12dp spacer are skipped, so the title starts
        // right at the row's 20dp horizontal padding.
        data.icon?.let {
            Icon(
                painter = it,
                contentDescription = data.title,
                modifier = Modifier.width(24.dp),
            )
            Spacer(modifier = Modifier.width(12.dp))
        }
        Text(
            text = data.title,
            style = MainTheme.typography.menuItemLabel
        )
    }
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_NO, name = "Кнопки (light)", showBackground = true)
@Composable
private fun PreviewLight() {
    PreviewMenu()
}

@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES, name = "Кнопки (dark)", showBackground = true)
@Composable
private fun PreviewDark() {
    PreviewMenu()
}

@Composable
private fun PreviewMenu() {
    MainTheme {
        // expanded = true with a no-op dismiss keeps the menu open in the preview, and width 220dp
        // fixes its size.
        DropdownMenu(
            expanded = true,
            onDismissRequest = { },
            modifier = Modifier.width(220.dp)
        ) {
            MenuItem(
                MenuItemVO(
                    title = "Нравится",
                    icon = painterResource(R.drawable.ic_heart),
                    action = { }
                )
            )
            MenuItem(
                MenuItemVO(
                    title = "Прочитано",
                    icon = painterResource(R.drawable.ic_read),
                    action = { }
                )
            )
            // MenuDivider sits between the second and third rows.
            MenuDivider()
            MenuItem(
                MenuItemVO(
                    title = "Удалить",
                    icon = painterResource(R.drawable.ic_delete_black),
                    action = { }
                )
            )
        }
    }
}
