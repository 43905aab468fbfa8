/*
 * Closes the keyboard height provider when the disposable effect that returned this result is
 * disposed.
 */
package app.ui.chat

import androidx.compose.runtime.DisposableEffectResult
import ru.dalmenix.search2.utils.keyboard.KeyboardHeightProvider

internal class KeyboardHeightDisposable(
    private val heightProvider: KeyboardHeightProvider
) : DisposableEffectResult {

    override fun dispose() {
        heightProvider.close()
    }
}
