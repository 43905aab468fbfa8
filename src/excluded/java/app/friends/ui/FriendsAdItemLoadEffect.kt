/*
 * Loads the ad once at start. It then collects the tracker's event flow while the calling
 * coroutine runs, and tries the load again for each event with a matching placement and a positive
 * count.
 */
package app.friends.ui

import androidx.compose.runtime.MutableState
import app.ads.AdsData
import app.ads.AnalyticsTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class FriendsAdItemLoadEffect(
    val ads: AnalyticsTracker,
    val config: AnalyticsTracker.Config,
    val adState: MutableState<AdsData?>
) {
    suspend fun run(scope: CoroutineScope) {
        loadAdIfAbsent(ads, config, adState)

        val collector = AdsCollector<Any?>(ads, config, adState)
        val flow = ads.events.flow
        val filteredFlow = FilteredFlowCollector(collector, config)
        // collect suspends here, so run returns only if the event flow completes.
        flow.collect(filteredFlow)
    }

    class AdsCollector<T>(
        val ads: AnalyticsTracker,
        val config: AnalyticsTracker.Config,
        val adState: MutableState<AdsData?>,
    ) : FlowCollector<AnalyticsTracker.Event> {
        override suspend fun emit(value: AnalyticsTracker.Event) {
            loadAdIfAbsent(ads, config, adState)
        }
    }
}
