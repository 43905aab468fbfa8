package app.comments

import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

val largePadding: Float = 24f
val smallPadding: Float = 16f

@Composable
fun StatusInputDialog(onSave: (String) -> Unit, onDismiss: () -> Unit, text: String = "") {
    // remember has no key, so text seeds the field only on first composition, and later changes to
    // the argument are ignored.
    val textState = remember { mutableStateOf(text) }
    val focusRequester = remember { FocusRequester() }
    val scrollState = rememberScrollState()
    // Keyed on Unit, this runs once when the dialog enters composition and requests focus for the
    // input.
    LaunchedEffect(Unit, remember { KeyboardHideEffect(focusRequester) })
    // The state is created outside the Dialog and passed in. With platform default width off, the
    // content sizes itself rather than using the platform dialog width.
    Dialog(onDismissRequest = onDismiss, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        StatusInputDialogContent(onSave, onDismiss, scrollState, focusRequester, textState)
    }
}
