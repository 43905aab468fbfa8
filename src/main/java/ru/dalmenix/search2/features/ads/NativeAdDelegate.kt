/*
 * Wraps a loaded ad of any type so Compose can draw it, or a view can be built from it, and calls
 * destroy once the drawn ad leaves composition.
 */
package ru.dalmenix.search2.features.ads

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView

class NativeAdDelegate(
    val timestamp: Long,
    val source: Any,
) {
    @Composable
    fun Draw(size: NativeAdsRepository.SizeType, modifier: Modifier = Modifier) {
        // Draw renders only NativeAd sources; any other source draws nothing but still registers
        // the dispose effect.
        if (source is NativeAd) YandexAd(
            ad = source,
            size = size,
            modifier = modifier,
        )
        // The Unit key keeps the effect from restarting on recomposition, so onDispose runs once,
        // when Draw leaves composition.
        DisposableEffect(Unit) {
            onDispose {
                destroy()
            }
        }
    }

    /**
     * Returns null for sources that are not NativeAd, so callers must handle a missing view.
     */
    fun makeView(context: Context, size: NativeAdsRepository.SizeType): NativeAdView? =
        if (source is NativeAd) {
            NativeAdView(context).apply {
                bind(source, size)
            }
        } else {
            null
        }

    fun destroy() {}
}
