package app.profile.ui

import ru.dalmenix.search2.data.enums.OnlineStatus
import yads.rr1
import zz.UserProfile

// Kind 0 tells whether a profile shows as online; any other kind hands the string to the ads SDK.
class OnlineFilter : (Any?) -> Any? {
    val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val profile = p1 as UserProfile
                // The own profile never counts as online. For anyone else, every status except
                // Offline does.
                return !profile.isOwnProfile && profile.status != OnlineStatus.Offline
            }

            else -> {
                return rr1.a(p1 as String)
            }
        }
    }

}
