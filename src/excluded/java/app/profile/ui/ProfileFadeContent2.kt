/*
 * Fills the fade slot for targetProfile: a last-visit line when it has been offline over 30
 * seconds, else a 56f spacer.
 */
package app.profile.ui

import chat.ui.VerticalSpacer
import zz.UserProfile

class ProfileFadeContent(
    val profile: UserProfile
) : (x.p_2, UserProfile, p1.o_2, Int) -> Unit {
    override fun invoke(
        scope: x.p_2,
        targetProfile: UserProfile,
        composer: p1.o_2,
        changed: Int
    ) {
        if (targetProfile.isLongOffline()) {
            composer.Y(-772859970)
            // Gender comes from the held profile but lastSeen from targetProfile. lastSeen!! holds
            // because isLongOffline is false when lastSeen is null.
            val gender = profile.gender
            val lastSeen = targetProfile.lastSeen
            LastVisitText(gender, lastSeen!!, composer, 0)
            composer.S()
        } else {
            composer.Y(-772751656)
            VerticalSpacer(g2.h_2.a_2.b, 56f, composer)
            composer.S()
        }
    }
}
