package variant

import flavor.AppFlavor

/**
 * The flavor this build registers in FlavorApplication.attachBaseContext.
 */
class FlavorImpl : AppFlavor
