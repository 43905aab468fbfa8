package app.superlike

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that hides the modal sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal fun SuperlikeHideEffect(
    sheetState: SheetState
): suspend CoroutineScope.() -> Unit = {
    sheetState.hide()
}
