/*
 * Composable that draws the staging screen's top controls from the model: a full-width row holding
 * an overflow menu, followed by a single top-left button chosen by model.curScreen. On the home
 * screen that button opens or closes the scaffold drawer through the supplied coroutine scope. On
 * any other screen it asks the model to go back to HOME.
 */
package ru.dalmenix.search2.core_ui.screens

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
import ru.dalmenix.search2.core_ui.components.MoreButton
import ru.dalmenix.search2.core_ui.components.PicButton
import ru.dalmenix.search2.core_ui.data.MenuItemVO
import ru.dalmenix.search2.features.ui_staging.UiStagingModel

class StagingContent(
    private val model: UiStagingModel,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arrangement.End pushes the menu button to the right edge of the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            MoreButton(
                items = listOf(
                    MenuItemVO("Добавить в игнор") {},
                    MenuItemVO("Пожаловаться") {},
                    MenuItemVO("Удалить переписку") {},
                    MenuItemVO("Подарить VIP") {},
                    MenuItemVO("Сделать подарок") {}
                )
            )
        }
        // This Box is a sibling emitted after the Row, so where it lands relative to the row
        // depends on the caller's layout.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Every screen other than HOME gets the back button.
            if (model.curScreen == ScreenState.HOME) {
                PicButton(
                    res = R.drawable.ic_menu,
                    onClick = {
                        // Toggles the navigation drawer
                        scope.launch {
                            // Drawer open and close are suspend functions that wait for the
                            // animation, which is why they run inside launch and not directly in
                            // the click handler.
                            with(scaffoldState.drawerState) {
                                if (isClosed) open() else close()
                            }
                        }
                    }
                )
            } else {
                // Once curScreen reports HOME, the branch above shows the drawer toggle in place
                // of this button.
                PicButton(
                    res = R.drawable.ic_back,
                    onClick = {
                        model.navToScreen(ScreenState.HOME)
                    }
                )
            }
        }
    }
}
