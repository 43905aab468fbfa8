package flavor

import android.content.Context
import app.delegates.StoreFlavor

/**
 * The store build of the app. The application registers its flavor at start through
 * [implementation]; screens read it back as [instance] or [current], null until then.
 */
interface AppFlavor {
    /** The version name the app reports to the API's version check and shows on its about screen. */
    val versionName: String

    fun versionName(): String = versionName

    /** The store this build is published in; VIP purchase goes through its billing only for GOOGLE. */
    val store: StoreFlavor

    /** Whether this build keeps one profile, [ownerProfileId], from buying VIP in the store. */
    fun supportsOwnerCheck(): Boolean

    /** That profile's id; null makes every profile count as it while the check is on. */
    fun ownerProfileId(): Long?

    /** Sends [event] to this build's own tracker, beside AppMetrica and TikTok in MetricaRepository. */
    fun trackEvent(context: Context, event: String)

    fun trackEventWithParams(context: Context, event: String, params: Map<String, Any>)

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
