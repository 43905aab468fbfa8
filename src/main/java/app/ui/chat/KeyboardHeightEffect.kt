/*
 * Disposable-effect body that starts a KeyboardHeightProvider for the activity. The provider's
 * height reports go into KeyboardState through KeyboardHeightHandler, and the returned disposable
 * holds the provider.
 */
package app.ui.chat

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.activity.ComponentActivity
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider

class KeyboardHeightEffect(
    private val activity: ComponentActivity?,
    private val heightState: MutableState<KeyboardState>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(handler: DisposableEffectScope): DisposableEffectResult {
        // The activity must be a non-null AppCompatActivity; a null or any other type makes this
        // cast throw.
        val heightProvider = KeyboardHeightProvider(activity as AppCompatActivity)
        heightProvider.setKeyboardHeightObserver(KeyboardHeightHandler(heightState))

        heightProvider.start()
        return KeyboardHeightDisposable(heightProvider)
    }
}
