/*
 * Shows profile.zodiac through ZodiacText; the scope and changed arguments are not used.
 */
package app.profile.ui

import zz.UserProfile

class ZodiacVisibilityContent(
    val profile: UserProfile
) : (x.v0_2, p1.o_2, Int) -> Unit {
    override fun invoke(
        scope: x.v0_2,
        composer: p1.o_2,
        changed: Int
    ) {
        ZodiacText(profile.zodiac, composer, 0)
    }
}
