package flavor

/**
 * The store build of the app. The application registers its flavor at start through
 * [implementation]; screens read it back as [instance] or [current], null until then.
 */
interface AppFlavor {
    /** The version name the app reports to the API's version check and shows on its about screen. */
    val versionName: String

    fun versionName(): String = versionName

    companion object {
        @JvmStatic
        var implementation: AppFlavor? = null

        @JvmStatic
        val instance: AppFlavor?
            get() = implementation

        @JvmStatic
        val current: AppFlavor?
            get() = implementation

        @JvmStatic
        val registeredFlavor: AppFlavor?
            get() = implementation
    }
}
