package app.ads.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.ads.model.AdsData
import app.theme.LocalAppColors

/**
 * Shows the ad view inside a rounded box and releases the ad when it
 * leaves the composition.
 */
@Composable
internal fun skipOverlay(
        ad: AdsData,
        onSkip: () -> Unit,
        onClose: () -> Unit,
        enabled: Boolean,
        modifier: Modifier
) {
        // An Int here is a percent of the box size, not dp.
        val shape = RoundedCornerShape(14)
        Box(
                modifier = modifier
                        .background(LocalAppColors.current.overlayBackground, shape)
                        .fillMaxSize()
        ) {
                // The factory runs once per ad, so enabled and onClose are read only at creation. update
                // reruns on recomposition and re-sets the listener with the current onSkip.
                key(ad) {
                AndroidView(
                        factory = { context -> ad.createView(context, enabled, onClose) },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> view.setOnClickListener { onSkip() } }
                )
                }
        }
        // Keyed on ad, so that ad is destroyed when ad changes or the overlay leaves composition.
        DisposableEffect(ad) { onDispose { ad.destroy() } }
}
