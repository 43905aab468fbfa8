/*
 * Exposes the soft keyboard as composable state. On API 30 and above, an insets listener tied to
 * the current view feeds it; below that, a keyboard-height effect bound to the activity does.
 * Either effect writes into one remembered KeyboardState, and each recomposition returns that
 * state with heightDp recomputed from the pixel height.
 */
package app.ui.chat

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import app.stickers.findActivity

@Composable
fun rememberKeyboardState(): State<KeyboardState> {
    // Starts at zero height with the animation finished, so isOpen stays false until a height
    // arrives.
    val visible = remember { mutableStateOf(KeyboardState(0, true, false, 0.dp)) }
    // This extra pixel-height state is passed only to the insets listener.
    val heightState = remember { mutableIntStateOf(0) }
    val view = LocalView.current
    if (Build.VERSION.SDK_INT >= 30) {
        // Keyed on the view, so the listener is re-registered if the composition moves to another
        // view.
        DisposableEffect(view) { InsetsListenerEffect(view, visible, heightState)(this) }
    } else {
        val activity = LocalContext.current.findActivity()
        // Keyed on Unit, so it registers once for as long as the composable stays in the
        // composition.
        DisposableEffect(Unit) { KeyboardHeightEffect(activity, visible)(this) }
    }
    // The density converts pixels to dp; for example, at density 2.75, 825px becomes 300dp.
    val density = LocalDensity.current
    // Height in pixels is converted to dp with the current density.
    return rememberUpdatedState(
        visible.value.copy(heightDp = with(density) { visible.value.height.toDp() })
    )
}
