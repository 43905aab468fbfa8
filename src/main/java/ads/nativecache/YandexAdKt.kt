/*
 * Shows native ads from the Yandex Mobile Ads SDK inside Compose and loads them for a given
 * placement and user profile. The composable hosts one NativeAdView and, on each update, hands it
 * to populateAdView. populateAdView creates one child view for each asset the ad carries and
 * passes them to the layout for the chosen size. It then binds the ad to those views through a
 * NativeAdViewBinder. On the loading side, loadNativeAds builds a request tagged with the
 * profile's gender, age and a placement-dependent height, then suspends until the SDK's listener
 * reports ads or an error.
 */
package ads.nativecache

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.feed6.DpConverter
import com.yandex.mobile.ads.common.AdRequestError
import com.yandex.mobile.ads.nativeads.MediaView
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeAdLoader
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration
import com.yandex.mobile.ads.nativeads.NativeAdView
import com.yandex.mobile.ads.nativeads.NativeAdViewBinder
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoadListener
import com.yandex.mobile.ads.nativeads.NativeBulkAdLoader
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import resources.DimenIds
import resources.ResourceIds
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender

/**
 * Composable host for one ad; the size picks which of the three layout builders fills the view.
 */
@Composable
fun YandexAd(ad: NativeAd, size: NativeAdCache.AdSize, modifier: Modifier = Modifier) {
    // factory runs once per composition slot and yields an empty NativeAdView; update runs on
    // every recomposition with the current ad and size, and relies on the marker check in
    // populateAdView to avoid rebuilding an unchanged ad.
    AndroidView(
        factory = { ctx -> createAdView(ctx) },
        modifier = modifier,
        update = { view -> updateAdView(ad, size, view) }
    )
}

private fun createAdView(ctx: Context): NativeAdView {
    return NativeAdView(ctx)
}

/**
 * Thin wrapper used as the AndroidView update lambda.
 */
private fun updateAdView(ad: NativeAd, size: NativeAdCache.AdSize, view: NativeAdView) {
    populateAdView(view, ad, size)
}

/**
 * Public entry for request building, used by both loaders below.
 */
fun createRequestConfiguration(
    nativeId: String,
    type: NativeAdCache.AdPlacement,
    profile: ProfileData.ProfileInfo
): NativeAdRequestConfiguration = buildRequestConfiguration(nativeId, type, profile)

fun populateAdView(adView: NativeAdView, ad: NativeAd, size: NativeAdCache.AdSize) {
    // The first child holds the hash and size of the ad already bound to this view
    val marker = (adView.getChildAt(0) as? TextView)?.text?.toString()
    // The first child is a zero-size marker TextView holding the hash and size of the last bound ad.
    // When it matches, the view is left as is, so repeated Compose updates don't rebuild and rebind
    // the same ad. A call with the same ad but a different size rebuilds the layout.
    if (marker == "${ad.hashCode()}:$size") return

    // Every asset view is created and registered with this binder before the old children are
    // removed, so the binder only ever references views that the layout step below will attach.
    val binder = NativeAdViewBinder.Builder(adView)
    val assets = ad.adAssets

    // A MediaView is created when the ad has either a media asset or a plain image; an ad with
    // neither gets no media slot in any layout.
    val mediaView = (assets.media ?: assets.image)?.let {
        MediaView(adView.context).also { binder.setMediaView(it) }
    }
    val titleView = assets.title?.let {
        TextView(adView.context).also { binder.setTitleView(it) }
    }
    val bodyView = assets.body?.let {
        TextView(adView.context).also { binder.setBodyView(it) }
    }
    // The feedback view depends on a flag rather than an asset value, unlike the other views here.
    val feedbackView = if (assets.isFeedbackAvailable) {
        ImageView(adView.context).also { binder.setFeedbackView(it) }
    } else null
    val iconView = assets.icon?.let {
        ImageView(adView.context).also { binder.setIconView(it) }
    }
    val faviconView = assets.favicon?.let {
        ImageView(adView.context).also { binder.setFaviconView(it) }
    }
    val domainView = assets.domain?.let {
        TextView(adView.context).also { binder.setDomainView(it) }
    }
    val sponsoredView = assets.sponsored?.let {
        TextView(adView.context).also { binder.setSponsoredView(it) }
    }
    val priceView = assets.price?.let {
        TextView(adView.context).also { binder.setPriceView(it) }
    }
    val ctaView = assets.callToAction?.let {
        // The call-to-action uses PrimaryButtonS; the layout functions take it as Button?, so it
        // is placed like any other Button.
        PrimaryButtonS(adView.context).also { binder.setCallToActionView(it) }
    }
    val warningView = assets.warning?.let {
        TextView(adView.context).also { binder.setWarningView(it) }
    }

    // Clears the previous layout, including the old marker, before the new one is built.
    adView.removeAllViews()
    // The marker is added first so that it sits at index 0, which is where the check at the top
    // reads it. For example, an ad whose hashCode is 12345 shown as Medium stores "12345:Medium".
    adView.addView(TextView(adView.context).apply {
        text = "${ad.hashCode()}:$size"
    }, FrameLayout.LayoutParams(0, 0))

    when (size) {
        NativeAdCache.AdSize.Small -> adView.layoutSmall(
            mediaView, titleView, bodyView, iconView, faviconView, domainView,
            sponsoredView, priceView, ctaView, warningView, feedbackView
        )

        NativeAdCache.AdSize.Medium -> adView.layoutMedium(
            mediaView, titleView, bodyView, iconView, faviconView, domainView,
            sponsoredView, priceView, ctaView, warningView, feedbackView
        )

        NativeAdCache.AdSize.Large -> adView.layoutLarge(
            mediaView, titleView, bodyView, iconView, faviconView, domainView,
            sponsoredView, priceView, ctaView, warningView, feedbackView
        )

        // Dialog builds no layout, so the view holds only the marker, and the binder is built from
        // views that are never attached.
        NativeAdCache.AdSize.Dialog -> {}
    }

    // Binding failures are only printed. The marker is already set by this point, so a later call
    // with the same ad and size returns early and does not retry the bind.
    try {
        ad.bindNativeAd(binder.build())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

private fun buildRequestConfiguration(
    nativeId: String,
    type: NativeAdCache.AdPlacement,
    profile: ProfileData.ProfileInfo
): NativeAdRequestConfiguration {
    val builder = NativeAdRequestConfiguration.Builder(nativeId)
    // Gender is sent only for Male and Female; any other value leaves it unset on the request.
    when (profile.gender) {
        Gender.Male -> builder.setGender("male")
        Gender.Female -> builder.setGender("female")
        else -> {}
    }
    // Age is always sent, as the string form of the profile's age value.
    builder.setAge(profile.age.toString())
    // Search placements ask for "88" as preferable-height and every other placement asks for "48";
    // the values go out as string parameters alongside a fixed feedback_image value.
    val height = when (type) {
        NativeAdCache.AdPlacement.Search -> "88"
        else -> "48"
    }
    builder.setParameters(
        mapOf(
            "preferable-height" to height,
            "feedback_image" to "feedback_dark_dots"
        )
    )
    return builder.build()
}

/**
 * Large layout, top to bottom: a full-width media area 240 dp high with the warning overlaid at
 * its bottom, a text block (title, body, price), a coloured footer with icon/domain/sponsored and
 * the feedback icon, then a full-width call-to-action.
 */
fun NativeAdView.layoutLarge(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    cta: Button?,
    warning: TextView?,
    feedbackImageView: ImageView?,
) {
    // Typeface.create with a numeric weight exists only from API 28, so older devices get null
    // here and keep the default typeface for title and price.
    val fontWeight500 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        Typeface.create(null, 500, false)
    } else null
    val container = LinearLayout(this.context).apply {
        orientation = LinearLayout.VERTICAL
    }

    val mediaContainer = FrameLayout(container.context)
    media?.let { m ->
        mediaContainer.addView(m, FrameLayout.LayoutParams(-1, DpConverter.dpToPx(context, 240)))
    }
    warning?.apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(ContextCompat.getColor(context, DimenIds.adWarningBackground))
        textSize = 14f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        setPadding(
            DpConverter.dpToPx(context, 16),
            DpConverter.dpToPx(context, 4),
            DpConverter.dpToPx(context, 16),
            DpConverter.dpToPx(context, 6)
        )
        // Because the warning is placed inside the media FrameLayout with BOTTOM gravity, it draws
        // over the lower edge of the media. With no media, the container holds only the warning.
        mediaContainer.addView(
            this, FrameLayout.LayoutParams(-1, -2).apply {
                gravity = Gravity.BOTTOM
            }
        )
    }
    container.addView(mediaContainer)

    val textContainer = LinearLayout(container.context).apply {
        orientation = LinearLayout.VERTICAL
    }
    title?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adPrimaryText))
        textSize = 18f
        if (fontWeight500 != null) setTypeface(fontWeight500)
        textContainer.addView(this, LinearLayout.LayoutParams(-2, -2))
    }
    body?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adBodyText))
        textSize = 16f
        val p = LinearLayout.LayoutParams(-2, -2)
        p.topMargin = DpConverter.dpToPx(textContainer.context, 10)
        textContainer.addView(this, p)
    }
    price?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adBodyText))
        textSize = 18f
        if (fontWeight500 != null) setTypeface(fontWeight500)
        val p = LinearLayout.LayoutParams(-2, -2)
        p.topMargin = DpConverter.dpToPx(textContainer.context, 10)
        textContainer.addView(this, p)
    }
    // The text block is inset 16 dp on both sides, 12 dp above and 14 dp below.
    val tcp = LinearLayout.LayoutParams(-1, -2)
    tcp.setMargins(
        DpConverter.dpToPx(container.context, 16),
        DpConverter.dpToPx(container.context, 12),
        DpConverter.dpToPx(container.context, 16),
        DpConverter.dpToPx(container.context, 14)
    )
    container.addView(textContainer, tcp)

    val footer = LinearLayout(container.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(
            DpConverter.dpToPx(context, 16),
            DpConverter.dpToPx(context, 10),
            DpConverter.dpToPx(context, 8),
            DpConverter.dpToPx(context, 10)
        )
        setBackgroundColor(ContextCompat.getColor(context, DimenIds.adFooterBackground))
    }
    val domainPanel = LinearLayout(footer.context).apply {
        orientation = LinearLayout.VERTICAL
    }
    val iconRow = LinearLayout(domainPanel.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    val iconsize = 20
    val iconLP = LinearLayout.LayoutParams(DpConverter.dpToPx(context, iconsize), DpConverter.dpToPx(context, iconsize))
        .apply {
            rightMargin = DpConverter.dpToPx(context, 8)
        }
    // addView returns Unit, so the let result is non-null whenever icon exists, and the elvis
    // branch runs only when icon is null. At most one of icon and favicon is shown, with icon
    // preferred; both share the same 20 dp size and 8 dp right margin.
    icon?.let { iconRow.addView(it, iconLP) }
        ?: run { favicon?.let { iconRow.addView(it, iconLP) } }
    domain?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adDomainText))
        textSize = 18f
        iconRow.addView(this, LinearLayout.LayoutParams(-2, -2))
    }
    domainPanel.addView(iconRow, LinearLayout.LayoutParams(-1, -2))
    sponsored?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        val p = LinearLayout.LayoutParams(-2, -2)
        p.topMargin = DpConverter.dpToPx(domainPanel.context, 2)
        domainPanel.addView(this, p)
    }
    // Weight 1 makes the domain panel take all the footer width left after the feedback icon,
    // which pushes that icon to the right edge.
    footer.addView(domainPanel, LinearLayout.LayoutParams(-2, -2, 1f))

    feedbackImageView?.let {
        val size = DpConverter.dpToPx(context, 24)
        footer.addView(it, LinearLayout.LayoutParams(size, size))
    }
    container.addView(footer, LinearLayout.LayoutParams(-1, -2))

    // The call-to-action spans the full width with 16 dp side margins and 14 dp above and below.
    cta?.let {
        val p = LinearLayout.LayoutParams(-1, -2)
        p.setMargins(
            DpConverter.dpToPx(container.context, 16),
            DpConverter.dpToPx(container.context, 14),
            DpConverter.dpToPx(container.context, 16),
            DpConverter.dpToPx(container.context, 14)
        )
        container.addView(it, p)
    }
    addView(container, FrameLayout.LayoutParams(-1, -2))
}

/**
 * Medium layout: a row of a 92 dp rounded media square next to title, a price/sponsored line and
 * an icon/domain line, then an optional tinted body, the call-to-action and the warning. The
 * feedback icon is overlaid on the whole view rather than placed in the flow.
 */
fun NativeAdView.layoutMedium(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    cta: Button?,
    warning: TextView?,
    feedbackImageView: ImageView?,
) {
    val container = LinearLayout(this.context).apply { orientation = LinearLayout.VERTICAL }
    val row = LinearLayout(container.context)
    media?.let { m ->
        val si = DpConverter.dpToPx(context, 92)
        row.addView(
            CardView(row.context).apply {
                elevation = 0f
                // A zero-elevation CardView is used only to clip the media to a 16 dp corner
                // radius.
                radius = DpConverter.dpToPx(row.context, 16).toFloat()
                addView(m, FrameLayout.LayoutParams(-1, -1))
            }, LinearLayout.LayoutParams(
                si, si
            ).apply {
                setMargins(0, DpConverter.dpToPx(row.context, 2), DpConverter.dpToPx(row.context, 12), 0)
            }
        )
    }
    val textContainer = LinearLayout(row.context).apply {
        orientation = LinearLayout.VERTICAL
    }
    title?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adTitleText))
        textSize = 18f
        val p = LinearLayout.LayoutParams(-2, -2)
        // Title text ends 24 dp inside the text column. With the outer 12 dp margin, it stops 36
        // dp from the view's right edge, while the feedback icon overlay spans 8 to 32 dp from
        // that edge.
        p.rightMargin = DpConverter.dpToPx(textContainer.context, 24)
        textContainer.addView(this, p)
    }
    val priceRow = LinearLayout(textContainer.context).apply {
        gravity = Gravity.FILL_VERTICAL
    }
    price?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        // Price has weight 1, so it fills the line and pushes sponsored to the right end.
        priceRow.addView(this, LinearLayout.LayoutParams(-2, -2, 1f))
    }
    sponsored?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adCaptionText))
        textSize = 12f
        priceRow.addView(this, LinearLayout.LayoutParams(-2, -2))
    }
    val priceRowParams = LinearLayout.LayoutParams(-1, -2)
    priceRowParams.bottomMargin = DpConverter.dpToPx(textContainer.context, 4)
    textContainer.addView(priceRow, priceRowParams)
    val domainRow = LinearLayout(textContainer.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    val iconsize = 18
    val iconLP = LinearLayout.LayoutParams(DpConverter.dpToPx(context, iconsize), DpConverter.dpToPx(context, iconsize))
        .apply {
            rightMargin = DpConverter.dpToPx(context, 8)
        }
    // Same icon-first, favicon-otherwise rule as the large layout, here at 18 dp.
    icon?.let { domainRow.addView(it, iconLP) }
        ?: run { favicon?.let { domainRow.addView(it, iconLP) } }
    domain?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 16f
        domainRow.addView(this, LinearLayout.LayoutParams(-2, -2))
    }
    val domainRowParams = LinearLayout.LayoutParams(-1, -2)
    domainRowParams.topMargin = DpConverter.dpToPx(textContainer.context, 1)
    textContainer.addView(domainRow, domainRowParams)
    row.addView(textContainer, LinearLayout.LayoutParams(-2, -2, 1f))
    val rowParams = LinearLayout.LayoutParams(-1, -2)
    // The gap under the top row is 12 dp when a body follows and 14 dp when it does not.
    rowParams.bottomMargin = DpConverter.dpToPx(container.context, if (body != null) 12 else 14)
    container.addView(row, rowParams)
    body?.apply {
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, DimenIds.adPrimaryText))
        setBackgroundResource(ResourceIds.adBodyBackgroundMedium)
        setPadding(
            DpConverter.dpToPx(context, 10),
            DpConverter.dpToPx(context, 4),
            DpConverter.dpToPx(context, 10),
            DpConverter.dpToPx(context, 6)
        )
        val p = LinearLayout.LayoutParams(-2, -2)
        p.bottomMargin = DpConverter.dpToPx(container.context, 12)
        container.addView(this, p)
    }
    // The call-to-action has no margins of its own here; the spacing around it comes from the
    // body's bottom margin and the warning's top margin.
    cta?.let { container.addView(it, LinearLayout.LayoutParams(-1, -2)) }
    warning?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        val p = LinearLayout.LayoutParams(-1, -2)
        p.topMargin = DpConverter.dpToPx(container.context, 10)
        container.addView(this, p)
    }
    // The outer content is inset 12 dp on the sides, 10 dp at the top and 12 dp at the bottom
    // inside the NativeAdView.
    val cl = FrameLayout.LayoutParams(-1, -2)
    cl.setMargins(
        DpConverter.dpToPx(context, 12),
        DpConverter.dpToPx(context, 10),
        DpConverter.dpToPx(context, 12),
        DpConverter.dpToPx(context, 12)
    )
    addView(container, cl)
    // The feedback icon goes in a second full-width child of the NativeAdView added after the
    // content, so it is drawn over it. END gravity places the 24 dp icon at the top-right corner,
    // 8 dp from the top and right edges.
    if (feedbackImageView != null) {
        val feedbackRoot = LinearLayout(this.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        val size = DpConverter.dpToPx(context, 24)
        val feedP = LinearLayout.LayoutParams(size, size)
            .apply {
                setMargins(0, DpConverter.dpToPx(context, 8), DpConverter.dpToPx(context, 8), 0)
            }
        feedbackRoot.addView(feedbackImageView, feedP)
        addView(feedbackRoot, FrameLayout.LayoutParams(-1, -2))
    }
}

/**
 * Small layout: a 60 dp rounded media square beside the title and sponsored text, then an optional
 * body, a footer with icon, domain and price, the call-to-action and the warning. As in Medium,
 * the feedback icon is an overlay.
 */
fun NativeAdView.layoutSmall(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    cta: Button?,
    warning: TextView?,
    feedbackImageView: ImageView?,
) {
    val container = LinearLayout(this.context).apply { orientation = LinearLayout.VERTICAL }
    val row = LinearLayout(container.context)

    media?.let { m ->
        val si = DpConverter.dpToPx(context, 60)
        row.addView(
            CardView(row.context).apply {
                elevation = 0f
                // Clipping radius is 12 dp here, against 16 dp in the medium layout.
                radius = DpConverter.dpToPx(row.context, 12).toFloat()
                addView(m, FrameLayout.LayoutParams(-1, -1))
            }, LinearLayout.LayoutParams(
                si, si
            ).apply {
                setMargins(0, DpConverter.dpToPx(row.context, 2), DpConverter.dpToPx(row.context, 10), 0)
            }
        )
    }

    val textContainer = LinearLayout(row.context).apply {
        orientation = LinearLayout.VERTICAL
    }
    title?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adTitleText))
        textSize = 18f
        textContainer.addView(this, LinearLayout.LayoutParams(-2, -2))
    }
    sponsored?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 12f
        val p = LinearLayout.LayoutParams(-2, -2)
        p.bottomMargin = DpConverter.dpToPx(textContainer.context, 4)
        textContainer.addView(this, p)
    }
    // The 24 dp right margin on the text column, plus the outer 12 dp margin, keeps title and
    // sponsored text 36 dp from the right edge, clear of the overlaid feedback icon.
    row.addView(
        textContainer, LinearLayout.LayoutParams(-2, -2, 1f).apply {
            setMargins(0, 0, DpConverter.dpToPx(row.context, 24), 0)
        }
    )
    val rowParams = LinearLayout.LayoutParams(-1, -2)
    rowParams.bottomMargin = DpConverter.dpToPx(container.context, 10)
    container.addView(row, rowParams)
    // Body uses its own background resource, distinct from the medium layout's, with the same
    // 10/4/10/6 dp padding.
    body?.apply {
        textSize = 16f
        setTextColor(ContextCompat.getColor(context, DimenIds.adPrimaryText))
        setBackgroundResource(ResourceIds.adBodyBackgroundSmall)
        setPadding(
            DpConverter.dpToPx(context, 10),
            DpConverter.dpToPx(context, 4),
            DpConverter.dpToPx(context, 10),
            DpConverter.dpToPx(context, 6)
        )
        val p = LinearLayout.LayoutParams(-2, -2)
        p.bottomMargin = DpConverter.dpToPx(container.context, 10)
        container.addView(this, p)
    }
    val footer = LinearLayout(container.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    val iconSize = 18
    val iconLP = LinearLayout.LayoutParams(DpConverter.dpToPx(context, iconSize), DpConverter.dpToPx(context, iconSize))
        .apply {
            rightMargin = DpConverter.dpToPx(context, 8)
        }

    icon?.let { footer.addView(it, iconLP) }
        ?: run { favicon?.let { footer.addView(it, iconLP) } }
    domain?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        // Domain has weight 1, so price, when present, is pushed to the right end of the footer
        // with a 6 dp gap.
        footer.addView(this, LinearLayout.LayoutParams(-2, -2, 1f))
    }
    price?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        val p = LinearLayout.LayoutParams(-2, -2)
        p.leftMargin = DpConverter.dpToPx(footer.context, 6)
        footer.addView(this, p)
    }
    // The footer is indented 2 dp on each side and leaves 10 dp before the call-to-action.
    val fp = LinearLayout.LayoutParams(-1, -2)
    fp.setMargins(
        DpConverter.dpToPx(container.context, 2),
        0,
        DpConverter.dpToPx(container.context, 2),
        DpConverter.dpToPx(container.context, 10)
    )
    container.addView(footer, fp)

    cta?.let { container.addView(it, LinearLayout.LayoutParams(-1, -2)) }

    warning?.apply {
        setTextColor(ContextCompat.getColor(context, DimenIds.adSecondaryText))
        textSize = 14f
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        val p = LinearLayout.LayoutParams(-1, -2)
        p.topMargin = DpConverter.dpToPx(container.context, 10)
        container.addView(this, p)
    }

    // The outer insets are 12 dp on the sides, 8 dp at the top and 10 dp at the bottom, slightly
    // tighter than Medium's.
    val cl = FrameLayout.LayoutParams(-1, -2)
    cl.setMargins(
        DpConverter.dpToPx(context, 12),
        DpConverter.dpToPx(context, 8),
        DpConverter.dpToPx(context, 12),
        DpConverter.dpToPx(context, 10)
    )
    addView(container, cl)
    // Same top-right feedback overlay as the medium layout: 24 dp, inset 8 dp.
    if (feedbackImageView != null) {
        val feedbackRoot = LinearLayout(this.context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        val size = DpConverter.dpToPx(context, 24)
        val feedP = LinearLayout.LayoutParams(size, size)
            .apply {
                setMargins(0, DpConverter.dpToPx(context, 8), DpConverter.dpToPx(context, 8), 0)
            }
        feedbackRoot.addView(feedbackImageView, feedP)
        addView(feedbackRoot, FrameLayout.LayoutParams(-1, -2))
    }
}

/**
 * Profile placements load one ad and wrap it in a list; all other placements use the bulk loader.
 * Callers always receive a list either way.
 */
suspend fun loadNativeAds(
    ctx: Context,
    nativeId: String,
    type: NativeAdCache.AdPlacement,
    profile: ProfileData.ProfileInfo,
): List<NativeAd> = if (type == NativeAdCache.AdPlacement.Profile) {
    loadSingleAd(ctx, nativeId, type, profile)
} else {
    loadBulkAds(ctx, nativeId, type, profile)
}

/**
 * Suspends until the bulk listener fires. Success resumes with the SDK's list as delivered;
 * failure cancels the continuation with a DetailedException carrying the error's code, description
 * and string form.
 */
private suspend fun loadBulkAds(
    ctx: Context,
    nativeId: String,
    type: NativeAdCache.AdPlacement,
    profile: ProfileData.ProfileInfo,
): List<NativeAd> = suspendCancellableCoroutine { cont ->
    val loader = NativeBulkAdLoader(ctx).apply {
        setNativeBulkAdLoadListener(object : NativeBulkAdLoadListener {
            override fun onAdsFailedToLoad(e: AdRequestError) {
                // An error cancels the continuation instead of resuming it with a value, so the
                // caller sees it as a failure rather than as an empty list.
                cont.cancel(
                    DetailedException(
                        errorCode = e.code,
                        errorMessage = e.description,
                        errorDetails = e.toString()
                    )
                )
            }

            override fun onAdsLoaded(ads: List<NativeAd>) {
                cont.resume(ads)
            }
        })
    }
    // The listener is attached before loadAds is called, so a callback from this request always
    // finds it in place.
    val request = createRequestConfiguration(nativeId, type, profile)
    // Asks the bulk loader for 5 ads in a single request.
    loader.loadAds(request, 5)
}

/**
 * Single-ad counterpart of loadBulkAds. It follows the same success and failure contract, with the
 * one loaded ad returned as a one-element list.
 */
private suspend fun loadSingleAd(
    ctx: Context,
    nativeId: String,
    type: NativeAdCache.AdPlacement,
    profile: ProfileData.ProfileInfo,
): List<NativeAd> = suspendCancellableCoroutine { cont ->
    val loader = NativeAdLoader(ctx).apply {
        setNativeAdLoadListener(object : NativeAdLoadListener {
            // Errors are reported in the same DetailedException form as the bulk path, so callers
            // can handle both loaders alike.
            override fun onAdFailedToLoad(e: AdRequestError) {
                cont.cancel(
                    DetailedException(
                        errorCode = e.code,
                        errorMessage = e.description,
                        errorDetails = e.toString()
                    )
                )
            }

            override fun onAdLoaded(ad: NativeAd) {
                cont.resume(listOf(ad))
            }
        })
    }
    val request = createRequestConfiguration(nativeId, type, profile)
    // Starts the request; the result arrives only through the listener set above.
    loader.loadAd(request)
}
