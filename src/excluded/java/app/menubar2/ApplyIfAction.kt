/*
 * Passes a modifier, the profile's label and the onEventMetaData callback to o0_2.c, with the
 * remaining arguments fixed.
 */
package app.menubar2

import app.flow.o0_2
import g2.h_2
import p3.m_2
import app.hashing.UserProfile2

class ApplyIfAction(
    val profile: UserProfile2,
    val onEventMetaData: () -> Unit
) : (h_2) -> Any? {
    override fun invoke(
        modifier: h_2
    ): Any? {
        return o0_2.c(
            modifier,
            false,
            profile.label,
            m_2(0),
            onEventMetaData,
            9
        )
    }
}
