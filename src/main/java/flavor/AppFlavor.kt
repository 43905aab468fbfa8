package flavor

/**
 * The store build of the app. The application registers its flavor at start through
 * [implementation]; screens read it back as [instance] or [current], null until then.
 */
interface AppFlavor {
    companion object {
        @JvmStatic
        var implementation: AppFlavor? = null

        @JvmStatic
        val instance: AppFlavor?
            get() = implementation

        @JvmStatic
        val current: AppFlavor?
            get() = implementation
    }
}
