/*
 * Shared behavior for fenbefen tabs. The default openProfile loads the user's profile in a
 * coroutine tied to the fragment's view lifecycle. It then opens the full profile or shows a
 * VIP-required dialog, depending on the owner's VIP status and the sympathy type.
 */
package ru.dalmenix.search2.activities.fenbefen

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ru.dalmenix.search2.dao.OwnerProfileProvider
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.dialogs.UserProfileDialog
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.utils.ServiceLocator

interface FenbefenTabFragment {
    fun onTabClicked()
    fun openProfile(userId: Long, type: SympathyType? = null) {
        // Only fragment implementations can open a profile
        val fragment = this as? Fragment ?: return
        // Read before the coroutine starts, so the VIP check uses the owner's state as of the tap.
        val ownerProfile = ServiceLocator.getService(OwnerProfileProvider::class.java).ownerProfile
        // The work is cancelled when the fragment's view is destroyed. Calling this before the
        // view exists throws IllegalStateException.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the current emission. A null profile ends the call silently and nothing
            // opens.
            val profile = ServiceLocator.getService(ProfilesRepository::class.java).profileFlow(userId).first() ?: return@launch
            val transitionManager = ServiceLocator.getService(TransitionManager::class.java)
            // VIP owners and mutual fenbefen open the full profile; others get a VIP-required
            // dialog.
            if (ownerProfile.profileInfo.vip || type == SympathyType.Mutual) {
                transitionManager.openProfile(fragment.requireActivity(), userId)
            } else {
                UserProfileDialog.create(
                    profile,
                    UserProfileDialog.DialogType.VIP_REQUIRE_FROM_SYMPATHY,
                ).show(fragment.parentFragmentManager, null)
            }
        }
    }
}
