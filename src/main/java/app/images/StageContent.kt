/*
 * Draws the top bar's action area: an overflow menu aligned to the right and a button at the top
 * left that depends on the view model's current stage. The class holds the view model, coroutine
 * scope and scaffold state that Staging passes in. With these, its click handlers can change the
 * stage or start drawer animations from outside a coroutine. On HOME the button toggles the drawer
 * through ToggleDrawer in the shared scope. On every other stage it calls goHome.
 */
package app.images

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
import app.ui.components.MoreButton
import app.ui.components.PicButton
import app.base.MenuItemVO
import resources.ResourceIds
import staging.StagingStateViewModel

/**
 * Staging builds a new instance each time the top bar recomposes, so a field added here would not
 * survive recomposition.
 */
class StageContent(
    val viewModel: StagingStateViewModel,
    val scope: CoroutineScope,
    val scaffoldState: ScaffoldState
) {


    /* ──────────────────────────────────────────────────────────────────────────── */
// Контент верхней панели (HOME – кнопка Drawer, иначе – кнопка Home)
    @Composable
    fun Content() {
        // Правая часть: меню с действиями
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // Each entry pairs a title with a private handler passed as a function reference. The
            // list is rebuilt on every composition of Content.
            MoreButton(
                items = listOf(
                    MenuItemVO(
                        title = "Добавить в игнор",
                        action = ::onIgnoreClick
                    ),
                    MenuItemVO(
                        title = "Пожаловаться",
                        action = ::onComplainClick
                    ),
                    MenuItemVO(
                        title = "Удалить переписку",
                        action = ::onDeleteChatClick
                    ),
                    MenuItemVO(
                        title = "Подарить VIP",
                        action = ::onGiftVipClick
                    ),
                    MenuItemVO(
                        title = "Сделать подарок",
                        action = ::onMakeGiftClick
                    )
                )
            )
        }


        Box(
            modifier = Modifier, contentAlignment = Alignment.TopStart
        ){
            // The icon and action are chosen again from state2 each time this box is composed.
            if (viewModel.state2 == DemoPage.HOME) {
                PicButton( ResourceIds.drawerIcon,
                    action  = { scope.openDrawer( scaffoldState) }
                )
            } else {
                PicButton( ResourceIds.homeIcon,
                    action  = viewModel::goHome
                )
            }
        }
    }

    private fun onIgnoreClick() {
        // Без действия
    }

    private fun onComplainClick() {
        // Без действия
    }

    private fun onDeleteChatClick() {
        // Без действия
    }

    private fun onGiftVipClick() {
        // Без действия
    }

    private fun onMakeGiftClick() {
        // Без действия
    }


    /**
     * A click lambda is not a coroutine, so the suspending toggle is launched in the class's
     * scope. The receiver at the call site is that same scope. On HOME, one tap opens a closed
     * drawer and a second tap closes it.
     */
    private fun CoroutineScope.openDrawer(state: ScaffoldState) {
        scope.launch {
            state.ToggleDrawer()
        }
    }


}
