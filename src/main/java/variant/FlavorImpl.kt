package variant

import app.delegates.StoreFlavor
import flavor.AppFlavor

/**
 * The flavor this build registers in FlavorApplication.attachBaseContext.
 */
class FlavorImpl : AppFlavor {
    /** The version name that the older copy of AppVersionCommand sends. */
    override val versionName = "2.1.30"

    /** The Google build, as AppIntegrations.analyticsProvider and VendorUtils.vendor say. */
    override val store = StoreFlavor.GOOGLE

    /** This build locks no profile out of the store purchase. */
    override fun supportsOwnerCheck() = false

    override fun ownerProfileId(): Long? = null
}
