/*
 * Tracks the soft keyboard's height as Compose state, in pixels with a Dp copy. On API 30 and up
 * it watches window insets and inset animations on the current view. The inset listener updates
 * the height only while no animation is running. onPrepare snapshots the starting height,
 * onProgress streams heights and marks the animation unfinished, and onEnd marks it finished and
 * may force the height to 0. Below API 30 a KeyboardHeightProvider bound to the hosting activity
 * reports heights instead, and both paths unregister their callbacks when the effect is disposed.
 */
package app.stickers

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.math.max
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider

/**
 * Writes made through these accessors go to Compose state holders, so any composable reading them
 * recomposes.
 */
fun getKeyboardState(state: MutableState<KeyboardState>): KeyboardState {
    return state.value
}

fun setKeyboardState(state: MutableState<KeyboardState>, value: KeyboardState) {
    state.value = value
}

fun getKeyboardHeight(state: MutableIntState): Int = state.intValue

fun setKeyboardHeight(state: MutableIntState, value: Int) {
    state.intValue = value
}

@Composable
fun keyboardHeightAsState(): State<KeyboardState> {
    // Single holder that every callback below reads and replaces, kept across recompositions.
    val keyboardState = remember { mutableStateOf(KeyboardState()) }
    // Pixel height captured when an inset animation starts, so onEnd can tell whether the keyboard
    // was open at that point.
    val localKeyboardHeightState = remember { mutableIntStateOf(0) }
    val localView = LocalView.current
    if (Build.VERSION.SDK_INT >= 30) {
        // Keyed on the view, so a new LocalView rebinds both callbacks after dispose has cleared
        // the old ones.
        DisposableEffect(key1 = localView) {
            ViewCompat.setOnApplyWindowInsetsListener(localView) { _, insets ->
                val imeType = WindowInsetsCompat.Type.ime()
                val navBarsType = WindowInsetsCompat.Type.navigationBars()
                val imeHeight = insets.getInsets(imeType).bottom
                val navBarHeight = insets.getInsets(navBarsType).bottom
                // The navigation bar inset is subtracted so the height is measured above it, and
                // negatives are clamped: ime 900 and nav 48 give 852, while ime 0 and nav 48 give
                // 0.
                val height = max(0, imeHeight - navBarHeight)
                // Skipped while an animation runs, so onProgress is the only writer until onEnd
                // sets isAnimationFinished back to true.
                if (getKeyboardState(keyboardState).isAnimationFinished) {
                    setKeyboardState(
                        keyboardState,
                        getKeyboardState(keyboardState).copy(height = height, forceAnimation = true)
                    )
                }
                // Insets are passed on unchanged.
                insets
            }
            // Dispatch mode 0 is DISPATCH_MODE_STOP, so child views do not receive these animation
            // callbacks.
            ViewCompat.setWindowInsetsAnimationCallback(localView, object : WindowInsetsAnimationCompat.Callback(0) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    super.onPrepare(animation)
                    // A nonzero value here means the keyboard was open when the animation began.
                    setKeyboardHeight(localKeyboardHeightState, getKeyboardState(keyboardState).height)
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: List<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    val imeType = WindowInsetsCompat.Type.ime()
                    val navBarsType = WindowInsetsCompat.Type.navigationBars()
                    val imeHeight = insets.getInsets(imeType).bottom
                    val navBarHeight = insets.getInsets(navBarsType).bottom
                    val height = max(0, imeHeight - navBarHeight)
                    // Setting isAnimationFinished to false makes the inset listener ignore changes
                    // until the animation ends.
                    setKeyboardState(
                        keyboardState,
                        getKeyboardState(keyboardState).copy(
                            height = height,
                            isAnimationFinished = false,
                            forceAnimation = false
                        )
                    )
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // If the keyboard was open when the animation began and is no longer shown, it
                    // ends closed, so the height is forced to 0. Otherwise the last progress height
                    // is kept.
                    val imeVisible = ViewCompat.getRootWindowInsets(localView)
                        ?.isVisible(WindowInsetsCompat.Type.ime()) == true
                    // For example, if the keyboard was 852 at start and closes, the last frame may
                    // leave a small height, but imeVisible is false, so 0 is stored. When opening
                    // from 0, the last progress height is kept.
                    setKeyboardState(
                        keyboardState,
                        getKeyboardState(keyboardState).copy(
                            isAnimationFinished = true,
                            forceAnimation = false,
                            height = if (getKeyboardHeight(localKeyboardHeightState) > 0 && !imeVisible) 0 else getKeyboardState(keyboardState).height,
                        )
                    )
                    super.onEnd(animation)
                }
            })
            // Clearing both callbacks stops a disposed composition from writing to this state.
            object : DisposableEffectResult {
                override fun dispose() {
                    ViewCompat.setOnApplyWindowInsetsListener(localView, null)
                    ViewCompat.setWindowInsetsAnimationCallback(localView, null)
                }
            }
        }
    } else {
        // The provider needs an AppCompatActivity, so the composition's context must resolve to
        // one.
        val activity = findActivity(LocalContext.current)
        // Keyed on Unit, so the provider is created once while this composable stays in the
        // composition, not on each recomposition.
        DisposableEffect(Unit) {
            val activity = activity as AppCompatActivity
            val keyboardHeightProvider = KeyboardHeightProvider(activity)
            // This path has no progress frames, so each reported height is stored as already
            // settled.
            keyboardHeightProvider.setKeyboardHeightObserver { height, _ ->
                setKeyboardState(
                    keyboardState,
                    getKeyboardState(keyboardState).copy(height = height, isAnimationFinished = true)
                )
            }
            keyboardHeightProvider.start()
            object : DisposableEffectResult {
                override fun dispose() {
                    keyboardHeightProvider.close()
                }
            }
        }
    }
    val density = LocalDensity.current
    // heightDp is recomputed from the pixel height with the current density on every
    // recomposition, so 852 px at density 3 gives 284 dp.
    return rememberUpdatedState(
        getKeyboardState(keyboardState).copy(
            heightDp = with(density) { getKeyboardState(keyboardState).height.toDp() }
        )
    )
}
