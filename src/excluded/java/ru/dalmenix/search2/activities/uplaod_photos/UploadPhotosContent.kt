/*
 * Chooses which screen the upload fragment shows from the observed screen state; any other state
 * renders nothing.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State

@Composable
private fun UploadPhotosFragment.Content(screenState: State<UploadPhotosFragment.ScreenState>) {
    when (screenState.value) {
        UploadPhotosFragment.ScreenState.ADVICE -> AdviceScreen()
        UploadPhotosFragment.ScreenState.FILES -> FilesScreen()
        UploadPhotosFragment.ScreenState.PROCESS -> {
            // Keyed on Unit, so the progress metric is sent once when the process screen enters
            // composition, not on every recomposition; leaving that screen and returning sends it
            // again.
            LaunchedEffect(Unit) {
                metricaRepository.photosDownloadProgress()
            }
            ProcessScreen()
        }
        else -> {}
    }
}
