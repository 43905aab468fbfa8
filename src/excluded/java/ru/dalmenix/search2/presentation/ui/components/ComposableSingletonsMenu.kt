/*
 * Holds one composable lambda that builds a fixed list of four menu items and passes it to
 * MoreButton, which sits at the end edge of a full-width Box.
 */
package ru.dalmenix.search2.presentation.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.dalmenix.search2.presentation.ui.MenuItemVO

internal object `ComposableSingletons$MenuKt` {
    internal var lambda_1: @Composable() () -> Unit = @Composable {
        // Every item's action is an empty lambda, and the list is created anew on each
        // recomposition because it is not wrapped in remember.
        val itemsVO = listOf(
            MenuItemVO(
                text = "Добавить в игнор",
                action = {}
            ),
            MenuItemVO(
                text = "Пожаловаться",
                action = {}
            ),
            MenuItemVO(
                text = "Подарить VIP",
                action = {}
            ),
            MenuItemVO(
                text = "Длинный текст пункта меню, и ещё текст",
                action = {}
            ),
        )
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterEnd) {
            MoreButton(items = itemsVO)
        }
    }
}
