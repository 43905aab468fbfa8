/*
 * Shows a vertically scrollable column of action plates, one for each demo page. Each plate
 * carries a lambda that passes its DemoPage value to the shared staging view model through
 * setState.
 */
package app.images

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.dalmenix.search2.core_ui.components.ActionPlate
import resources.ResourceIds
import staging.StagingStateViewModel

/**
 * Главная страница с навигацией
 */
@Composable
fun HomeScreen(stagingViewModel: StagingStateViewModel = viewModel()) {
    // One icon id is read once and reused by every plate.
    val lh = ResourceIds.itemIcon
    // Vertical scrolling keeps all five plates reachable when they are taller than the screen.
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        // The trailing lambda given to each plate calls setState with that plate's DemoPage value.
        ActionPlate(title = "Кнопки", primaryIconId = lh) {
            stagingViewModel.setState(DemoPage.BUTTONS)
        }
        ActionPlate(title = "Кнопки XML", primaryIconId = lh) {
            stagingViewModel.setState(DemoPage.BUTTONS_LEGACY)
        }
        ActionPlate(title = "Диалоги", primaryIconId = lh) {
            stagingViewModel.setState(DemoPage.DIALOGS)
        }
        ActionPlate(title = "Изображения", primaryIconId = lh) {
            stagingViewModel.setState(DemoPage.IMAGES)
        }
        ActionPlate(title = "Popup Menu", primaryIconId = lh) {
            stagingViewModel.setState(DemoPage.POPUP)
        }
    }
}
