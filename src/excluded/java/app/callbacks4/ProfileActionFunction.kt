/*
 * When loggedIn is true, the click opens the VIP screen from the host activity; otherwise it opens
 * the profile whose id comes from the guest's profile data.
 */
package app.callbacks4

import ru.dalmenix.search2.data.GuestData

class ProfileActionFunction(private val loggedIn: Boolean, private val fragment: GuestsFragment, private val guestData: GuestData) : Function0<Unit> {
    override fun invoke() {
        if (loggedIn) {
            val tm = fragment.transitionManager
            val activity = fragment.requireActivity()
            tm.openVip(activity)
        } else {
            fragment.openProfile(guestData.profileData.id)
        }
    }
}
