/*
 * Applies the scrim color when the host is an EdgeToEdgeActivity, and returns a ChatScrimResetter
 * whose dispose runs when the effect leaves composition or restarts.
 */
package chat

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.ui4.EdgeToEdgeActivity

internal class StatusBarScrimEffect(
    private val fragment: ChatFragment,
    private val scrimColor: Int
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(effectScope: DisposableEffectScope): DisposableEffectResult {
        val activity = fragment.activity
        // A null or other activity skips the color but still gets the resetter.
        if (activity is EdgeToEdgeActivity) {
            activity.setStatusBarScrimColor(scrimColor)
        }
        return ChatScrimResetter(fragment)
    }
}
