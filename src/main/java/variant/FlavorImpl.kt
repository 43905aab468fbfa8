package variant

import flavor.AppFlavor

/**
 * The flavor this build registers in FlavorApplication.attachBaseContext.
 */
class FlavorImpl : AppFlavor {
    /** The version name that the older copy of AppVersionCommand sends. */
    override val versionName = "2.1.30"
}
