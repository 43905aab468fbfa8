/*
 * Holds two composable lambdas that draw a fixed sample of the more-options menu. lambda_2 fills
 * all available space and paints a Surface in the theme's primary colour. Inside that Surface it
 * invokes lambda_1, which spans the full width and pushes a MoreButton to the end edge. The menu
 * data is built inline on every composition and never comes from outside.
 */
package ru.dalmenix.search2.core_ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.dalmenix.search2.core_ui.data.MenuItemVO

object ComposableSingletonsMenu {

    internal val lambda_1: @Composable () -> Unit =
        { Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        ) {
            // MoreButton receives four MenuItemVO entries whose actions are empty lambdas, so
            // picking any item has no effect. The last entry carries the longest text of the four.
            MoreButton(
                listOf(
                    MenuItemVO(
                        text = "Добавить в игнор",
                        action = {},
                    ),
                    MenuItemVO(
                        text = "Пожаловаться",
                        action = {},
                    ),
                    MenuItemVO(
                        text = "Подарить VIP",
                        action = {},
                    ),
                    MenuItemVO(
                        text = "Длинный текст пункта меню, и ещё текст",
                        action = {},
                    )
                )
            )
        } }

    internal val lambda_2: @Composable () -> Unit =
        { Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Surface(
                color = MaterialTheme.colors.primary
            ) {
                // lambda_1 is declared above lambda_2 in this object, so it is already initialised
                // by the time this call runs.
                lambda_1.invoke()
            }
        } }
}
