/*
 * Builds the file-selection screen as a modal bottom sheet laid over the main photo-selection
 * content. The sheet state and a back handler are stored on the fragment, so code outside this
 * composable can read the sheet and react to back presses. Only the main content receives the
 * composition's coroutine scope.
 */
package app.directory

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp

import app.theme.LocalBorder

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ContentComposable(screen: FilesSelectFragment) {
    val scope = rememberCoroutineScope()
    // The state is remembered, so each recomposition reassigns the same object. skipHalfExpanded
    // makes the sheet move only between hidden and fully expanded.
    screen.sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Back presses close the sheet only while it is visible
    remember(screen.sheetState.isVisible) {
        screen.backHandler = if (!screen.sheetState.isVisible) null else {
            { scope.launch { screen.sheetState.hide() } }
        }
        // The block runs only for its side effect, again each time visibility changes, and its
        // null result is discarded.
        null
    }
    val shape = LocalBorder.current.sheetShape
    ModalBottomSheetLayout(
        sheetContent = { SheetComposable(screen) },
        sheetState = screen.sheetState,
        sheetShape = shape,
        sheetElevation = 4.dp
    ) {
        PhotoSelectionContent(screen, scope)
    }
}
