/*
 * Wraps a loaded native ad, held as Any, that is either a Yandex or a Google ad, and renders it
 * through Compose or as a classic Android view. Every method dispatches on the runtime type of
 * source, and any other type draws nothing and yields no view. Leaving the composition triggers
 * destroy, which releases only Google ads.
 */
package ru.dalmenix.search2.presentation.ads

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import com.yandex.mobile.ads.nativeads.NativeAd as YandexNativeAd
import com.yandex.mobile.ads.nativeads.NativeAdView as YandexNativeAdView
import com.google.android.gms.ads.nativead.NativeAd as GoogleNativeAd
import com.google.android.gms.ads.nativead.NativeAdView as GoogleNativeAdView
import ru.dalmenix.search2.presentation.ui.components.GoogleAd
import ru.dalmenix.search2.presentation.ui.components.YandexAd
import ru.dalmenix.search2.presentation.ui.components.bind

class NativeAdDelegate(
    val timestamp: Long,
    val source: Any,
) {
    /**
     * Renders the composable that matches the source type. The effect keyed on Unit is set up once
     * per entry into the composition, so its disposal when Draw leaves the composition releases
     * the ad.
     */
    @Composable
    fun Draw(size: NativeAdsRepository.SizeType, modifier: Modifier = Modifier) {
        if (source is YandexNativeAd) {
            YandexAd(source, size, modifier)
        } else if (source is GoogleNativeAd) {
            GoogleAd(source, size, modifier)
        }
        DisposableEffect(Unit) {
            onDispose {
                destroy()
            }
        }
    }

    fun destroy() {
        (source as? GoogleNativeAd)?.destroy()
    }

    /**
     * Builds a platform ad view bound for the given size. It returns null when source is neither
     * ad type, so callers must handle a missing view.
     */
    fun makeView(context: Context, size: NativeAdsRepository.SizeType): FrameLayout? =
        when (source) {
            is YandexNativeAd -> {
                val adView = YandexNativeAdView(context)
                adView.bind(source, size)
                adView
            }

            is GoogleNativeAd -> {
                val adView = GoogleNativeAdView(context)
                adView.bind(source, size)
                adView
            }

            else -> {
                null
            }
        }
}
