/*
 * Builds the app root, composing the dialogs layer and then the staging content inside the main
 * theme.
 */
package app.images

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import staging.StagingStateViewModel
import app.theme.AppTheme as MainTheme
import ui.layout.DialogsContent

/**
 * Корень приложения в основной теме
 */
@Composable
fun DrawApp(
    stagingViewModel: StagingStateViewModel = viewModel()
) {
    MainTheme {
        // Both children get the same view model instance, so they share its state.
        DialogsContent(stagingViewModel)
        Staging(stagingViewModel)
    }
}
