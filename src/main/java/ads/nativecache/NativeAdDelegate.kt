/*
 * Wraps a loaded native ad of any type so it can be shown either in Compose or as a classic
 * Android view. Draw renders a Yandex NativeAd through YandexAd and registers an effect whose
 * NativeAdDisposable calls onDispose when it leaves composition. createView builds a NativeAdView
 * filled by populateAdView, and returns null for other sources.
 */
package ads.nativecache

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.Modifier
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView

class NativeAdDelegate(val timestamp: Long, private val source: Any) {
    @Composable
    fun Draw(size: NativeAdCache.AdSize, modifier: Modifier = Modifier) {
        if (source is NativeAd) {
            YandexAd(source, size, modifier)
        }
        // Keyed on Unit, the effect is created once when Draw enters composition and disposed when
        // it leaves.
        DisposableEffect(Unit) {
            createDisposable(this)
        }
    }

    private fun createDisposable(scope: DisposableEffectScope): DisposableEffectResult {
        return NativeAdDisposable(this)
    }

    fun onDispose() {
        // Nothing to release.
    }

    fun createView(context: Context, size: NativeAdCache.AdSize): NativeAdView? {
        if (source is NativeAd) {
            val adView = NativeAdView(context)
            populateAdView(adView, source, size)
            return adView
        }
        return null
    }
}
