/*
 * Callable that either sends VipClick to an action handler (kind 0, which ProfileScreen uses for
 * its VIP button) or, for any other kind, builds an IntroViewModel for the target IntroFragment.
 */
package app.dialogs

import intro.IntroFragment
import intro.IntroViewModel
import app.profile.menu.UserProfileViewModel

class DeferredInvoker(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (UserProfileViewModel.Action) -> Unit)
                    .invoke(UserProfileViewModel.Action.VipClick)
                return Unit
            }

            else -> {
                val fragment = target as IntroFragment
                val application = fragment.requireActivity().application
                val args = fragment.arguments
                // Null arguments, or a bundle without PROFILE_ID_ARG, both yield profile id 0.
                val profileId = args?.getLong("PROFILE_ID_ARG") ?: 0L
                return IntroViewModel(application, profileId)
            }
        }
    }
}
