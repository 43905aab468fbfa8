/*
 * Shows an ad for one friends-list placement, with an optional divider below it. The ad lives in
 * remembered state that is filled on resume and by a launched effect. Nothing is drawn until that
 * state is non-null.
 */
package app.friends.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import app.ads.AdsData
import app.ads.AnalyticsTracker
import dividers.FadedDivider

/** Friends-list ad. */
@Composable
fun FriendsAdItem(
    ads: AnalyticsTracker,
    config: AnalyticsTracker.Config,
    showDivider: Boolean = true,
) {
    val placement = config.placement

    // State: loaded ad, kept until the tracker or placement changes
    val adState = remember(ads, placement) { mutableStateOf<AdsData?>(null) }

    // Every resume tries the load again if the state is still empty, so an earlier null result can
    // be replaced.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        loadAdIfAbsent(ads, config, adState)
    }

    // Restarts when the tracker or placement changes, using the same keys as the remembered state.
    LaunchedEffect(ads, placement) {
        FriendsAdItemLoadEffect(ads, config, adState).run(this)
    }

    // Main UI Logic
    adState.value?.let { adData ->
        // Render Ad
        adData.ads(
            config.params,
            Modifier.fillMaxWidth()
        )

        // Render Divider if needed
        if (showDivider) {
            FadedDivider()
        }
    }
}

// --- Helpers ---

fun loadAdIfAbsent(
    ads: AnalyticsTracker,
    config: AnalyticsTracker.Config,
    state: MutableState<AdsData?>,
) {
    // Loads only when the state is empty, so repeated calls keep the first ad.
    if (state.value == null) {
        state.value = ads.loadAd(config.placement)
    }
}
