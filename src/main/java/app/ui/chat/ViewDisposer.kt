/*
 * Detaches the view's window insets listener and insets animation callback when the owning
 * disposable effect is disposed.
 */
package app.ui.chat

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.ViewCompat

class ViewDisposer(val view: View) : DisposableEffectResult {
    override fun dispose() {
        ViewCompat.setOnApplyWindowInsetsListener(view, null)
        ViewCompat.setWindowInsetsAnimationCallback(view, null)
    }
}
