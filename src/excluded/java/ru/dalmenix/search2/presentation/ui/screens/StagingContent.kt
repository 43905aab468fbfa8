/*
 * Draws a header with two sibling parts: a full-width row holding a menu button on the right, and
 * a box holding one icon button on the left. The icon button depends on model.curScreen. On
 * ScreenState.HOME it shows a menu icon that toggles the scaffold drawer. On any other screen it
 * shows a back icon that navigates the model to HOME. Row and Box are emitted without a shared
 * container, so the caller's layout decides how they stack.
 */
package ru.dalmenix.search2.presentation.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.presentation.UiStagingModel
import ru.dalmenix.search2.presentation.ui.MenuItemVO
import ru.dalmenix.search2.presentation.ui.components.MoreButton
import ru.dalmenix.search2.presentation.ui.components.PicButton

@Composable
fun StagingContent(
    model: UiStagingModel,
    scope: CoroutineScope,
    scaffoldState: ScaffoldState,
) {
    // fillMaxWidth plus Arrangement.End pushes the MoreButton to the right edge, whatever the
    // width of the screen.
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        MoreButton(
            listOf(
                MenuItemVO("Добавить в игнор") {},
                MenuItemVO("Пожаловаться") {},
                MenuItemVO("Удалить переписку") {},
                MenuItemVO("Подарить VIP") {},
                MenuItemVO("Сделать подарок") {},
            )
        )
    }
    // With a bare Modifier the box only wraps its content, so TopStart only places the icon inside
    // that small area.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        if (model.curScreen == ScreenState.HOME) {
            PicButton(R.drawable.ic_menu, onClick = {
                scope.launch {
                    // toggleDrawer is a suspend function, so the click handler launches it in the
                    // passed scope instead of calling it directly.
                    toggleDrawer(scaffoldState)
                }
            })
        } else {
            // Leaving the drawer alone here, this only asks the model to switch to HOME.
            PicButton(R.drawable.ic_back, onClick = {
                model.navToScreen(ScreenState.HOME)
            })
        }
    }
}
