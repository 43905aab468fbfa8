/*
 * Maps a profile to a pair of isLongOffline() and its lastSeen, which may be null.
 */
package app.profile.ui

import org.joda.time.DateTime
import zz.UserProfile

class ProfileStatusMapper : (UserProfile) -> Pair<Boolean, DateTime?> {
    override fun invoke(it: UserProfile): Pair<Boolean, DateTime?> {
        return it.isLongOffline() to it.lastSeen
    }
}
