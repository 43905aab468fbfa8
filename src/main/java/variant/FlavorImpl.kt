package variant

import android.content.Context
import app.delegates.StoreFlavor
import flavor.AppFlavor

/**
 * The flavor this build registers in FlavorApplication.attachBaseContext.
 */
class FlavorImpl : AppFlavor {
    /** The version name that AppVersionCommand sends. */
    override val versionName = "2.1.30"

    /** The Google build, as AppIntegrations.analyticsProvider and VendorUtils.vendor say. */
    override val store = StoreFlavor.GOOGLE

    /** This build locks no profile out of the store purchase. */
    override fun supportsOwnerCheck() = false

    override fun ownerProfileId(): Long? = null

    /**
     * The Google build's own tracker is AppIntegrations.logEvent (Firebase), which is not in the
     * build yet; until it is, these send nothing and MetricaRepository's AppMetrica and TikTok calls
     * carry the events.
     */
    override fun trackEvent(context: Context, event: String) {
    }

    override fun trackEventWithParams(context: Context, event: String, params: Map<String, Any>) {
    }
}
