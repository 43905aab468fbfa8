package chat

import app.runtime.DisposableHandle
import app.ui4.EdgeToEdgeActivity

/**
 * Сбрасывает цвет scrim статус-бара у активности фрагмента.
 */
internal class ChatScrimResetter(
    private val fragment: ChatFragment
) : DisposableHandle {
    /**
     * Does nothing unless the host activity is an EdgeToEdgeActivity.
     */
    override fun dispose() {
        (fragment.activity as? EdgeToEdgeActivity)?.statusBarScrimColor = null
    }
}
