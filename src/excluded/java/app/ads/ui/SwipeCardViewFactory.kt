/*
 * Builds the swipe-card ad view for a Context by asking AdsData for the SwipeCard size, passing
 * interactive and the fallback callback through.
 */
package app.ads.ui

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads.AdsData
import app.ads.AdsLayout

internal class SwipeCardViewFactory(
    private val cardFactory: AdsData,
    private val interactive: Boolean,
    private val onFallback: () -> Unit
) : (Context) -> ViewGroup {
    override fun invoke(ctx: Context): ViewGroup {
        // When createAdView returns null, an empty FrameLayout is used instead, so callers always
        // receive a ViewGroup.
        val group = cardFactory.createAdView(
            ctx,
            AdsLayout.AdSize.SwipeCard,
            interactive,
            onFallback
        ) ?: FrameLayout(ctx)
        // Turning off clipChildren lets child views draw beyond the group's bounds.
        group.clipChildren = false
        return group
    }
}
