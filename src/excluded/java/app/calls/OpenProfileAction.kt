/*
 * Click handler that opens the row's profile through the fragment's transitionManager.
 * requireActivity throws IllegalStateException if the fragment is not attached.
 */
package app.calls

import ru.dalmenix.search2.data.CallHistoryWithProfileData

class OpenProfileAction(
    val owner: CallsFragment,
    val profileData: CallHistoryWithProfileData
) : () -> Any? {

    override fun invoke(): Any? {
        val transitionManager = owner.transitionManager
        transitionManager.openProfile(owner.requireActivity(), profileData.profileData.id, true)
        return Unit
    }
}
