/*
 * Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads), which no registry here
 * serves. There is no ad server behind it: the loaders always report that no ad was found, so
 * the app's code runs and shows no ads.
 */
package com.yandex.mobile.ads.nativeads

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.yandex.mobile.ads.common.AdRequestError

class NativeAdImage(val width: Int, val height: Int)

class NativeAdMedia(val aspectRatio: Float)

/** The texts and images of one ad; a null asset is absent from the ad. */
class NativeAdAssets(
    val title: String? = null,
    val body: String? = null,
    val domain: String? = null,
    val sponsored: String? = null,
    val price: String? = null,
    val callToAction: String? = null,
    val warning: String? = null,
    val icon: NativeAdImage? = null,
    val favicon: NativeAdImage? = null,
    val image: NativeAdImage? = null,
    val media: NativeAdMedia? = null,
    val isFeedbackAvailable: Boolean = false,
)

interface NativeAd {
    val adAssets: NativeAdAssets

    /** Fills the binder's views with the assets; throws when a present asset has no view. */
    fun bindNativeAd(binder: NativeAdViewBinder)
}

open class NativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

open class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs)

/** The views of a [NativeAdView] that each asset is shown in. */
class NativeAdViewBinder private constructor(val nativeAdView: NativeAdView, val views: Map<String, View>) {
    class Builder(private val nativeAdView: NativeAdView) {
        private val views = mutableMapOf<String, View>()

        fun setMediaView(view: MediaView) = apply { views["media"] = view }
        fun setTitleView(view: View) = apply { views["title"] = view }
        fun setBodyView(view: View) = apply { views["body"] = view }
        fun setFeedbackView(view: View) = apply { views["feedback"] = view }
        fun setIconView(view: View) = apply { views["icon"] = view }
        fun setFaviconView(view: View) = apply { views["favicon"] = view }
        fun setDomainView(view: View) = apply { views["domain"] = view }
        fun setSponsoredView(view: View) = apply { views["sponsored"] = view }
        fun setPriceView(view: View) = apply { views["price"] = view }
        fun setCallToActionView(view: View) = apply { views["callToAction"] = view }
        fun setWarningView(view: View) = apply { views["warning"] = view }

        fun build() = NativeAdViewBinder(nativeAdView, views.toMap())
    }
}

class NativeAdRequestConfiguration private constructor(
    val adUnitId: String,
    val gender: String?,
    val age: String?,
    val parameters: Map<String, String>,
) {
    class Builder(private val adUnitId: String) {
        private var gender: String? = null
        private var age: String? = null
        private var parameters: Map<String, String> = emptyMap()

        fun setGender(gender: String) = apply { this.gender = gender }
        fun setAge(age: String) = apply { this.age = age }
        fun setParameters(parameters: Map<String, String>) = apply { this.parameters = parameters }

        fun build() = NativeAdRequestConfiguration(adUnitId, gender, age, parameters)
    }
}

interface NativeAdLoadListener {
    fun onAdLoaded(ad: NativeAd)
    fun onAdFailedToLoad(error: AdRequestError)
}

interface NativeBulkAdLoadListener {
    fun onAdsLoaded(ads: List<NativeAd>)
    fun onAdsFailedToLoad(error: AdRequestError)
}

private fun noFill(request: NativeAdRequestConfiguration) =
    AdRequestError(AdRequestError.NO_FILL, "No ad for unit ${request.adUnitId}")

class NativeAdLoader(private val context: Context) {
    private var listener: NativeAdLoadListener? = null

    fun setNativeAdLoadListener(listener: NativeAdLoadListener?) {
        this.listener = listener
    }

    // The failure comes within this call, not later after a network request as with the real
    // loader, so a listener set after loadAd returns hears nothing, and none set means the call
    // does nothing.
    fun loadAd(request: NativeAdRequestConfiguration) {
        listener?.onAdFailedToLoad(noFill(request))
    }
}

class NativeBulkAdLoader(private val context: Context) {
    private var listener: NativeBulkAdLoadListener? = null

    fun setNativeBulkAdLoadListener(listener: NativeBulkAdLoadListener?) {
        this.listener = listener
    }

    /**
     * count is ignored: this loader fails at once with the same no-fill error, where the real bulk
     * loader requests up to count ads from the server.
     */
    fun loadAds(request: NativeAdRequestConfiguration, count: Int) {
        listener?.onAdsFailedToLoad(noFill(request))
    }
}
