/*
 * Hosts the demo stages in a Material Scaffold. Its title, top-bar button and main content all
 * follow the view model's state2. The scaffold state and a coroutine scope tied to composition are
 * created once and shared with StageContent and the back handler, because opening and closing the
 * drawer are suspending calls. Back first closes an open drawer, and otherwise returns to HOME. On
 * HOME with the drawer closed the handler is disabled, so the system handles Back.
 */
package app.images

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import staging.StagingStateViewModel
import ui.layout.TopBar

/* ──────────────────────────────────────────────────────────────────────────── */
/* Staging: контейнер всех stage.                                               */
/* ──────────────────────────────────────────────────────────────────────────── */
@Composable
fun Staging(
    stagingViewModel: StagingStateViewModel = viewModel()
) {
    // Both survive recomposition. The scope is cancelled when Staging leaves composition, which
    // also stops any pending drawer animation.
    val scaffoldState = rememberScaffoldState()
    val scope = rememberCoroutineScope()

    // Обработчик "Назад": если ящик открыт — закрываем, иначе возвращаем HOME
    val isOpen = scaffoldState.drawerState.isOpen
    val stage = stagingViewModel.state2
    // Keyed on the drawer state and the stage, so the flag is recomputed when either changes. For
    // example, a closed drawer on BUTTONS gives true, and after goHome the HOME stage gives false.
    val backEnabled = remember(isOpen, stage) {
        scaffoldState.drawerState.isOpen || stagingViewModel.state2 != DemoPage.HOME
    }
    BackHandler(enabled = backEnabled) { handleBack(scaffoldState, scope, stagingViewModel) }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        scaffoldState = scaffoldState,
        // Верхняя панель с заголовком текущего stage
        topBar = {
            val title = when (stagingViewModel.state2) {
                // The when is used as an expression without else, so it must cover every DemoPage
                // value and gives each stage its title.
                DemoPage.HOME -> "UI Stage"
                DemoPage.BUTTONS -> "Кнопки"
                DemoPage.BUTTONS_LEGACY -> "Кнопки XML"
                DemoPage.DIALOGS -> "Диалоги"
                DemoPage.IMAGES -> "Изображения"
                DemoPage.POPUP -> "Popup Menu"
            }
            TopBar(title, 4.dp) {
                StageContent(stagingViewModel, scope, scaffoldState).Content()
            }
        },
        // Drawer открываем по кнопке
        drawerContent = StageLambdas.getDrawerLambda(),
        drawerGesturesEnabled = true,
        drawerShape = RectangleShape,

        // Основное содержимое
        content = { innerPadding ->
            Box( modifier = Modifier
                    .padding(innerPadding),
                contentAlignment = Alignment.TopStart ) {

                // Crossfade fades from the previous stage's content to the new one whenever state2
                // changes, for example from BUTTONS to HOME.
                Crossfade( targetState  = stagingViewModel.state2, content = StageLambdas.getStageLambda()  )

            } // Box
        } // content = { innerPadding ->
    )
}

// ─────────────────────────────────────────────────────────────────────────────────
fun StagingStateViewModel.goHome() {
    // Shared by the top-bar Home button and the back handler, so both reach HOME the same way.
    this.setState(DemoPage.HOME)
}

// Туда попадаем, если нажимаем "Назад" на каком-то stage
private fun handleBack(
    scaffoldState: ScaffoldState,
    scope: CoroutineScope,
    viewModel: StagingStateViewModel
) {
    // The drawer takes priority. One Back press only closes it and leaves the stage as it is. A
    // second press, with the drawer closed, returns to HOME.
    if (scaffoldState.drawerState.isOpen) {
        scope.launch { scaffoldState.CloseDrawer() }
    } else {
        viewModel.goHome()
    }
}
