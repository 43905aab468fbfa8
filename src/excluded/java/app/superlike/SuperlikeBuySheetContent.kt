/*
 * Hosts the superlike sheet body inside a Box that watches gestures. A remembered
 * SnackbarHostState is shared by the hint effect, which fills it, and SuperlikeLimitSheet, which
 * shows it. SwipeGestureLoop writes into scope the time of any drag that moved the sheet.
 */
package app.superlike

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Content of the superlike bottom sheet: shows the sheet message in a snackbar,
 * tracks gestures that move the sheet and renders the sheet body.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SuperlikeBuySheetContent(
    data: SuperlikeSheetData,
    onDismiss: () -> Unit,
    sheetState: SheetState,
    scope: MutableLongState,
    onHide: () -> Unit,
    hideThen: (() -> Unit) -> Unit,
    onVip: () -> Unit,
    onCancel: () -> Unit,
    onBuyCoins: (Boolean) -> Unit
) {
    val snackbarHostState = remember { SnackbarHostState() }

    SuperlikeHintEffect(data = data, onLimitReached = onDismiss, hintState = snackbarHostState)

    // Keyed on sheetState, so a new sheet state gets a new handler, while recompositions reuse the
    // existing one.
    val gestureLoop = remember(sheetState) { SwipeGestureLoop(sheetState, scope) }

    // The Unit key keeps the gesture loop running across recompositions instead of restarting it.
    Box(modifier = Modifier.pointerInput(Unit, gestureLoop)) {
        // Buy, VIP and cancel actions are each wrapped in hideThen with the follow-up action.
        // Buying coins always passes true. onHide is handed over unwrapped.
        SuperlikeLimitSheet(
            data,
            snackbarHostState,
            onHide,
            { hideThen { onBuyCoins(true) } },
            { hideThen(onVip) },
            { hideThen(onCancel) }
        )
    }
}
