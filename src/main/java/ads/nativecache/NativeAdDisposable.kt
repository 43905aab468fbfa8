/*
 * Passes Compose effect disposal on to the owning NativeAdDelegate's onDispose.
 */
package ads.nativecache

import androidx.compose.runtime.DisposableEffectResult

class NativeAdDisposable(
    private val delegate: NativeAdDelegate
) : DisposableEffectResult {
    override fun dispose() {
        delegate.onDispose()
    }
}
