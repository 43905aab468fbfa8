/*
 * Builds and fills native ad views from the Yandex Mobile Ads SDK, and loads the ads for them. The
 * YandexAd composable hosts a NativeAdView, and the bind extension rebuilds that view only when
 * the ad or size changes. bind first creates one child view for each asset the ad actually has and
 * registers it on a NativeAdViewBinder.Builder. It then hands those views to drawSmall, drawMedium
 * or drawLarge, which arrange them into a layout, and only then binds the ad to the finished tree.
 * loadYandex chooses a single or bulk loader by unit type and turns the SDK's listener callbacks
 * into a suspending call.
 */
package ru.dalmenix.search2.features.ads

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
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
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.utils.ContextUtils
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.presentation.ads.AdsException
import kotlin.coroutines.resume

/**
 * Shows one loaded NativeAd at the given size. The factory creates an empty NativeAdView once for
 * this composable, and every later recomposition reuses that same view, even when a different ad
 * is passed. The hash-and-size marker that bind writes into the view therefore decides whether the
 * layout is built again.
 */
@Composable
fun YandexAd(ad: NativeAd, size: NativeAdsRepository.SizeType, modifier: Modifier = Modifier) {
    AndroidView(
        modifier = modifier,
        factory = { context -> NativeAdView(context) },
        update = { view ->
            view.bind(ad, size)
        }
    )
}

/**
 * Replaces this view's content with a layout for the ad and then binds the ad to it. Asset views
 * are created before the old content is removed. The draw step adds them to the tree before
 * bindNativeAd runs, so every view registered on the binder is already a descendant of this view
 * when the ad is bound.
 */
fun NativeAdView.bind(ad: NativeAd, size: NativeAdsRepository.SizeType) {
    // The hidden first child holds the hash and size of the ad already bound to this view
    val existing = (getChildAt(0) as? TextView)?.text?.toString()
    // Compose runs the update block on every recomposition. This check skips the rebuild when the
    // marker child already holds this ad's hash and size, so views are not recreated and the ad is
    // not rebound each time; a new size rebuilds the layout.
    if (existing == "${ad.hashCode()}:$size") return
    // Each asset view below is registered on this builder at the moment it is created, so the
    // builder holds exactly the views that the draw functions receive as non-null.
    val builder = NativeAdViewBinder.Builder(this)
    val adAssets = ad.adAssets
    // A video asset and a plain image asset both get a MediaView, so the layouts need only one
    // media slot. If the ad has neither, media stays null and no media area is drawn.
    val media = when {
        adAssets.media != null -> MediaView(context).also { builder.setMediaView(it) }
        adAssets.image != null -> MediaView(context).also { builder.setMediaView(it) }
        else -> null
    }
    val title = when {
        adAssets.title != null -> TextView(context).also { builder.setTitleView(it) }
        else -> null
    }
    val body = when {
        adAssets.body != null -> TextView(context).also { builder.setBodyView(it) }
        else -> null
    }
    // Unlike the other assets, feedback is selected by a boolean flag rather than by a null check.
    // The view is created only when the ad reports that feedback is available.
    val feedback = when {
        adAssets.isFeedbackAvailable -> ImageView(context).also { builder.setFeedbackView(it) }
        else -> null
    }
    val icon = when {
        adAssets.icon != null -> ImageView(context).also { builder.setIconView(it) }
        else -> null
    }
    val favicon = when {
        adAssets.favicon != null -> ImageView(context).also { builder.setFaviconView(it) }
        else -> null
    }
    val domain = when {
        adAssets.domain != null -> TextView(context).also { builder.setDomainView(it) }
        else -> null
    }
    val sponsored = when {
        adAssets.sponsored != null -> TextView(context).also { builder.setSponsoredView(it) }
        else -> null
    }
    val price = when {
        adAssets.price != null -> TextView(context).also { builder.setPriceView(it) }
        else -> null
    }
    // The call-to-action is a PrimaryButtonS from the app's own UI components. Because it is
    // passed where the draw functions expect a Button, it must be a Button subtype.
    val callToAction = when {
        adAssets.callToAction != null -> PrimaryButtonS(context).also { builder.setCallToActionView(it) }
        else -> null
    }
    val warning = when {
        adAssets.warning != null -> TextView(context).also { builder.setWarningView(it) }
        else -> null
    }
    // This clears both the previous layout and the previous marker. Nothing from an earlier ad
    // stays attached next to the newly registered views.
    removeAllViews()
    // The marker must be added first, at index 0, because the check at the top of bind reads
    // getChildAt(0). Its layout size is zero by zero, so it takes no visible space. Its text joins
    // the ad's hashCode and the size's string form with a colon.
    addView(TextView(context).apply { text = "${ad.hashCode()}:$size" }, FrameLayout.LayoutParams(0, 0))
    // For any size other than the three handled here, no layout is drawn and only the marker
    // remains, while the binder still receives the created views.
    when (size) {
        NativeAdsRepository.SizeType.Small -> drawSmall(
            media = media,
            title = title,
            body = body,
            icon = icon,
            favicon = favicon,
            domain = domain,
            sponsored = sponsored,
            price = price,
            callToAction = callToAction,
            warning = warning,
            feedback = feedback
        )

        NativeAdsRepository.SizeType.Medium -> drawMedium(
            media = media,
            title = title,
            body = body,
            icon = icon,
            favicon = favicon,
            domain = domain,
            sponsored = sponsored,
            price = price,
            callToAction = callToAction,
            warning = warning,
            feedback = feedback
        )

        NativeAdsRepository.SizeType.Large -> drawLarge(
            media = media,
            title = title,
            body = body,
            icon = icon,
            favicon = favicon,
            domain = domain,
            sponsored = sponsored,
            price = price,
            callToAction = callToAction,
            warning = warning,
            feedback = feedback
        )

        else -> Unit
    }
    // A failure in bindNativeAd is printed and swallowed, so the composable does not crash. The
    // marker is already in place, so later recompositions with the same ad and size skip bind and
    // do not try again.
    try {
        ad.bindNativeAd(builder.build())
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds the request that both loaders share. The profile always supplies the age. Gender is added
 * only when it is known, and the unit type chooses the preferred height.
 */
private fun buildRequestConfiguration(
    unitId: String,
    type: NativeAdsRepository.UnitType,
    profile: ProfileData.ProfileInfo
): NativeAdRequestConfiguration {
    return NativeAdRequestConfiguration.Builder(unitId).apply {
        // Only Male and Female map to a value. Any other gender leaves the request without a
        // gender instead of sending a placeholder.
        val gender = when (profile.gender) {
            Gender.Male -> "male"
            Gender.Female -> "female"
            else -> null
        }
        if (gender != null) {
            setGender(gender)
        }
        // The age is always sent as its string form, whatever its numeric value.
        setAge(profile.age.toString())
        // Search units request "88", and every other type, Profile included, requests "48". The
        // value is passed to the SDK as a string.
        val height = when (type) {
            NativeAdsRepository.UnitType.Search -> "88"
            else -> "48"
        }
        // These custom key-value parameters go to the ad request as is. The feedback image name is
        // the same for every unit type.
        setParameters(
            mapOf(
                "preferable-height" to height,
                "feedback_image" to "feedback_dark_dots"
            )
        )
    }.build()
}

/**
 * Loads exactly one ad and wraps it in a list, so callers get the same List return type as from
 * the bulk loader. The coroutine stays suspended until one of the two listener callbacks fires.
 */
private suspend fun loadYandexSingle(
    context: Context, unitId: String, type: NativeAdsRepository.UnitType, profile: ProfileData.ProfileInfo
): List<NativeAd> {
    return suspendCancellableCoroutine { continuation ->
        val loader = NativeAdLoader(context)
        loader.setNativeAdLoadListener(object : NativeAdLoadListener {
            // A load error ends the suspension with an AdsException that carries the SDK error's
            // code, description and string form as the cancellation cause.
            override fun onAdFailedToLoad(error: AdRequestError) {
                continuation.cancel(AdsException(error.code, error.description, error.toString()))
            }

            // A successful load resumes the caller with a one-element list.
            override fun onAdLoaded(ad: NativeAd) {
                continuation.resume(listOf(ad))
            }

        })
        // The listener is set before loadAd is called, so no callback can arrive while no listener
        // is present.
        loader.loadAd(buildRequestConfiguration(unitId, type, profile))
    }
}

/**
 * Loads several ads in one request through the SDK's bulk loader, using the same request
 * configuration, and passes errors on the same way as the single loader.
 */
private suspend fun loadYandexBulk(
    context: Context, unitId: String, type: NativeAdsRepository.UnitType, profile: ProfileData.ProfileInfo
): List<NativeAd> {
    return suspendCancellableCoroutine { continuation ->
        val loader = NativeBulkAdLoader(context)
        loader.setNativeBulkAdLoadListener(object : NativeBulkAdLoadListener {
            override fun onAdsFailedToLoad(error: AdRequestError) {
                continuation.cancel(AdsException(error.code, error.description, error.toString()))
            }

            // The list comes straight from the SDK. It may hold fewer ads than the five requested.
            override fun onAdsLoaded(ads: List<NativeAd>) {
                continuation.resume(ads)
            }
        })
        // The second argument asks for up to five ads in one request.
        loader.loadAds(buildRequestConfiguration(unitId, type, profile), 5)
    }
}

/**
 * Builds the largest layout as one vertical column. From top to bottom it holds the media with the
 * warning laid over it, a text block, a footer row with source details, and the call-to-action.
 * Each section is added only if the matching asset is non-null.
 */
fun NativeAdView.drawLarge(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    callToAction: Button?,
    warning: TextView?,
    feedback: ImageView?
) {
    // Typeface.create with a numeric weight exists only from API 28, so weight 500 is used there.
    // On older devices the value stays null and the title and price keep the default typeface.
    val typeface = Build.VERSION.SDK_INT.let { version ->
        if (version >= 28) Typeface.create(null, 500, false) else null
    }
    val mainY = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    // This FrameLayout stacks its children. The media fills the width at 240dp tall, and the
    // warning added after it is drawn on top, pinned to the bottom edge.
    mainY.addView(FrameLayout(mainY.context).apply {
        media?.let {
            addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ContextUtils.dpToPx(context, 240)))
        }
        // The warning is styled as a white label on the ad_bg_label color so that it stays
        // readable over the media behind it.
        warning?.apply {
            setTextColor(Color.WHITE)
            setBackgroundColor(ContextCompat.getColor(context, R.color.ad_bg_label))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textAlignment = TextView.TEXT_ALIGNMENT_CENTER
            setPadding(
                ContextUtils.dpToPx(context, 16),
                ContextUtils.dpToPx(context, 4),
                ContextUtils.dpToPx(context, 16),
                ContextUtils.dpToPx(context, 6)
            )
            addView(this, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    })
    // This holds the title, body and price. The body and price are each spaced 10dp below the item
    // before them, and the whole block is inset 16dp at both sides.
    mainY.addView(LinearLayout(mainY.context).apply {
        orientation = LinearLayout.VERTICAL
        title?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.ad_text_primary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            if (typeface != null) {
                setTypeface(typeface)
            }
            addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        body?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.ad_text_primary_light))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ContextUtils.dpToPx(context, 10)
            })
        }
        price?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.ad_text_primary_light))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            if (typeface != null) {
                setTypeface(typeface)
            }
            addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ContextUtils.dpToPx(context, 10)
            })
        }
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(
            ContextUtils.dpToPx(context, 16),
            ContextUtils.dpToPx(context, 12),
            ContextUtils.dpToPx(context, 16),
            ContextUtils.dpToPx(context, 14)
        )
    })
    // The footer row has a tinted background and padding, and it centers its contents vertically.
    mainY.addView(LinearLayout(mainY.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(
            ContextUtils.dpToPx(context, 16),
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 8),
            ContextUtils.dpToPx(context, 10)
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.ad_text_bg))
        // This column has weight 1, so it takes all the width left in the row and pushes the
        // feedback icon to the far end.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                // Only one of the two images is shown at 20dp: the icon when present, otherwise
                // the favicon. If neither exists, the domain starts at the row's left edge.
                run {
                    val iconSize = ContextUtils.dpToPx(context, 20)
                    val params = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                        rightMargin = ContextUtils.dpToPx(context, 8)
                    }
                    if (icon != null) {
                        addView(icon, params)
                    } else if (favicon != null) {
                        addView(favicon, params)
                    }
                }
                domain?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.ad_text_colored_alter))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            sponsored?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = ContextUtils.dpToPx(context, 2)
                })
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // The feedback icon is a fixed 24dp square at the end of the footer row.
        feedback?.apply {
            val iconSize = ContextUtils.dpToPx(context, 24)
            addView(this, LinearLayout.LayoutParams(iconSize, iconSize))
        }
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    // The call-to-action goes last, at full width inside 16dp side margins and 14dp top and bottom
    // margins.
    callToAction?.apply {
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(
                ContextUtils.dpToPx(mainY.context, 16),
                ContextUtils.dpToPx(mainY.context, 14),
                ContextUtils.dpToPx(mainY.context, 16),
                ContextUtils.dpToPx(mainY.context, 14)
            )
        })
    }
    // The column fills the ad view's width and wraps its height, so the ad is as tall as its
    // visible sections.
    addView(mainY, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
}

/**
 * Builds the medium layout. A top row holds a 92dp rounded media thumbnail next to a text column.
 * Below come an optional body bubble, the call-to-action and a centered warning. The feedback icon
 * is laid over the top-right corner in a separate layer.
 */
fun NativeAdView.drawMedium(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    callToAction: Button?,
    warning: TextView?,
    feedback: ImageView?
) {
    val mainY = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    // This row uses LinearLayout's default horizontal orientation, so the thumbnail sits to the
    // left of the text column.
    mainY.addView(LinearLayout(mainY.context).apply {
        // The CardView with zero elevation and a 16dp radius clips the media to rounded corners
        // without casting a shadow.
        media?.let {
            val size = ContextUtils.dpToPx(context, 92)
            addView(CardView(context).apply {
                elevation = 0f
                radius = ContextUtils.dpToPx(context, 16).toFloat()
                addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }, LinearLayout.LayoutParams(size, size).apply {
                setMargins(0, ContextUtils.dpToPx(context, 2), ContextUtils.dpToPx(context, 12), 0)
            })
        }
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The 24dp right margin keeps the title clear of the top-right corner, where the
            // feedback icon is laid over the layout later.
            title?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ad_text_colored_primary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    rightMargin = ContextUtils.dpToPx(context, 24)
                })
            }
            // Price has weight 1 in this row, so it takes the free width and pushes the sponsored
            // label to the right end. When price is null, sponsored stays at the left.
            addView(LinearLayout(context).apply {
                gravity = Gravity.FILL_VERTICAL
                price?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
                }
                sponsored?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.ad_text_tetra))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                bottomMargin = ContextUtils.dpToPx(context, 4)
            })
            // This shows the icon or, if there is no icon, the favicon at 18dp, followed by the
            // domain.
            addView(LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                run {
                    val iconSize = ContextUtils.dpToPx(context, 18)
                    val params = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                        rightMargin = ContextUtils.dpToPx(context, 8)
                    }
                    if (icon != null) {
                        addView(icon, params)
                    } else if (favicon != null) {
                        addView(favicon, params)
                    }
                }
                domain?.apply {
                    setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                }
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ContextUtils.dpToPx(context, 1)
            })
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // The spacing under the top row depends on whether a body follows: 12dp with a body and
        // 14dp without one.
        bottomMargin = ContextUtils.dpToPx(mainY.context, if (body != null) 12 else 14)
    })
    // The body is drawn as a padded bubble using the ad_bubble2 background and wraps its width. A
    // 12dp gap separates it from the next item.
    body?.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(ContextCompat.getColor(context, R.color.ad_text_primary))
        setBackgroundResource(R.drawable.ad_bubble2)
        setPadding(
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 4),
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 6)
        )
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = ContextUtils.dpToPx(mainY.context, 12)
        })
    }
    // The call-to-action fills the column's width with no extra margins here.
    callToAction?.apply {
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    // In this layout the warning is plain centered secondary text under the call-to-action, not an
    // overlay on the media.
    warning?.apply {
        setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ContextUtils.dpToPx(mainY.context, 10)
        })
    }
    // The content column is inset 12dp at the sides, 10dp at the top and 12dp at the bottom inside
    // the ad view.
    addView(mainY, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(
            ContextUtils.dpToPx(context, 12),
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 12),
            ContextUtils.dpToPx(context, 12)
        )
    })
    // The feedback row is added after the content column. Inside the ad's frame it is therefore
    // drawn above the content, with the 24dp icon right-aligned 8dp from the top and right edges.
    if (feedback != null) {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            val iconSize = ContextUtils.dpToPx(context, 24)
            addView(feedback, LinearLayout.LayoutParams(iconSize, iconSize).apply {
                setMargins(0, ContextUtils.dpToPx(context, 8), ContextUtils.dpToPx(context, 8), 0)
            })
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * Builds the compact layout. A top row holds a 60dp rounded media thumbnail next to the title and
 * sponsored label. Below come an optional body bubble, a source row with domain and price, the
 * call-to-action and the warning. The feedback icon is laid over the top-right corner.
 */
fun NativeAdView.drawSmall(
    media: MediaView?,
    title: TextView?,
    body: TextView?,
    icon: ImageView?,
    favicon: ImageView?,
    domain: TextView?,
    sponsored: TextView?,
    price: TextView?,
    callToAction: Button?,
    warning: TextView?,
    feedback: ImageView?
) {
    val mainY = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
    }
    // As in the medium layout, this row is horizontal by default and places the thumbnail to the
    // left of the text.
    mainY.addView(LinearLayout(mainY.context).apply {
        // The media is shown smaller here than in the medium layout: 60dp with a 12dp corner
        // radius and a 10dp gap to the text.
        media?.let {
            val size = ContextUtils.dpToPx(context, 60)
            addView(CardView(context).apply {
                elevation = 0f
                radius = ContextUtils.dpToPx(context, 12).toFloat()
                addView(it, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }, LinearLayout.LayoutParams(size, size).apply {
                setMargins(0, ContextUtils.dpToPx(context, 2), ContextUtils.dpToPx(context, 10), 0)
            })
        }
        // This column takes the remaining width by weight. Its 24dp right margin keeps the title
        // and sponsored label clear of the feedback icon laid over that corner.
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            title?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ad_text_colored_primary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
            sponsored?.apply {
                setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = ContextUtils.dpToPx(context, 4)
                })
            }
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply {
            setMargins(0, 0, ContextUtils.dpToPx(context, 24), 0)
        })
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        bottomMargin = ContextUtils.dpToPx(mainY.context, 10)
    })
    // This uses the ad_bubble background rather than the ad_bubble2 used by the medium layout,
    // with the same padding.
    body?.apply {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        setTextColor(ContextCompat.getColor(context, R.color.ad_text_primary))
        setBackgroundResource(R.drawable.ad_bubble)
        setPadding(
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 4),
            ContextUtils.dpToPx(context, 10),
            ContextUtils.dpToPx(context, 6)
        )
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            bottomMargin = ContextUtils.dpToPx(mainY.context, 10)
        })
    }
    // The source row shows the icon or, if there is no icon, the favicon, then the domain and then
    // the price.
    mainY.addView(LinearLayout(mainY.context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        run {
            val iconSize = ContextUtils.dpToPx(context, 18)
            val params = LinearLayout.LayoutParams(iconSize, iconSize).apply {
                rightMargin = ContextUtils.dpToPx(context, 8)
            }
            if (icon != null) {
                addView(icon, params)
            } else if (favicon != null) {
                addView(favicon, params)
            }
        }
        // The domain has weight 1, so it fills the row and pushes the price to the right end.
        // Without a domain, the price follows the icon directly.
        domain?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        // The price gets a 6dp left margin so that it does not touch the domain text.
        price?.apply {
            setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                leftMargin = ContextUtils.dpToPx(context, 6)
            })
        }
    }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        // The source row is inset 2dp at the sides and leaves 10dp above the call-to-action.
        setMargins(ContextUtils.dpToPx(mainY.context, 2), 0, ContextUtils.dpToPx(mainY.context, 2), ContextUtils.dpToPx(mainY.context, 10))
    })
    // The call-to-action fills the column's width, like in the medium layout.
    callToAction?.apply {
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
    // The warning is centered secondary text, spaced 10dp below the call-to-action.
    warning?.apply {
        setTextColor(ContextCompat.getColor(context, R.color.ad_text_secondary))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textAlignment = TextView.TEXT_ALIGNMENT_CENTER
        mainY.addView(this, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ContextUtils.dpToPx(mainY.context, 10)
        })
    }
    // The column's insets are slightly tighter than in the medium layout: 8dp at the top and 10dp
    // at the bottom instead of 10dp and 12dp.
    addView(mainY, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
        setMargins(
            ContextUtils.dpToPx(context, 12),
            ContextUtils.dpToPx(context, 8),
            ContextUtils.dpToPx(context, 12),
            ContextUtils.dpToPx(context, 10)
        )
    })
    // As in the medium layout, the feedback row is added last, so it is drawn over the content at
    // the top-right corner.
    if (feedback != null) {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
            val iconSize = ContextUtils.dpToPx(context, 24)
            addView(feedback, LinearLayout.LayoutParams(iconSize, iconSize).apply {
                setMargins(0, ContextUtils.dpToPx(context, 8), ContextUtils.dpToPx(context, 8), 0)
            })
        }, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}

/**
 * This is the public entry point for loading ads. Profile units load a single ad, and every other
 * unit type uses the bulk loader. Either way the caller receives a list, or the call fails with
 * the AdsException set as the cancellation cause.
 */
suspend fun loadYandex(
    context: Context, unitId: String, type: NativeAdsRepository.UnitType, profile: ProfileData.ProfileInfo
): List<NativeAd> = when (type) {
    // For a Profile unit the result always holds exactly one ad when the load succeeds.
    NativeAdsRepository.UnitType.Profile -> loadYandexSingle(context, unitId, type, profile)
    else -> loadYandexBulk(context, unitId, type, profile)
}
