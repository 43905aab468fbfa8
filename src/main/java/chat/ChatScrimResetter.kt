/*
 * A Compose dispose hook: when the effect leaves, it clears the status bar scrim, but only if the
 * host activity is an EdgeToEdgeActivity.
 */
package chat

import androidx.compose.runtime.DisposableEffectResult
import app.ui4.EdgeToEdgeActivity

/**
 * Сбрасывает цвет scrim статус-бара у активности фрагмента.
 */
internal class ChatScrimResetter(
    private val fragment: ChatFragment
) : DisposableEffectResult {
    override fun dispose() {
        (fragment.activity as? EdgeToEdgeActivity)?.setStatusBarScrimColor(null)
    }
}
