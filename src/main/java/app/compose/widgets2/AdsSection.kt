package app.compose.widgets2

import androidx.compose.runtime.Composable
import ru.dalmenix.search2.features.ads.NativeAdDelegate

/**
 * The native ad under a chat's status screen: nothing is drawn (the ad SDK's stand-in fills no ad).
 */
@Composable
fun AdsSection(ad: NativeAdDelegate) {
}
