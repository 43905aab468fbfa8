/*
 * Produces a value or runs a side effect chosen by kind. Kind 0 builds a FaqViewModel from
 * fragment arguments. Kind 1 sends LikesClick to a callback. Kind 2 opens cloud settings. Kind 3
 * returns a tracker group. The remaining kinds hand the target to static methods of nq0 or tq3 and
 * return their result.
 */
package app.ui.faq

import android.os.Bundle
import clouds.CloudsSettingsFragment
import photoviewer.PhotoViewerAction
import search.ComposeBoxHelper
import app.billing2.SearchMainFragment
import app.settings.SettingsMainMenuFragment
import yads.nq0
import yads.tq3

class FaqValueSupplier(private val kind: Int, private val target: Any) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val andLifecycleScope = (target as FaqFragment).arguments
                // Missing arguments and a missing key both give id 0, the same default the
                // fragment's factory uses.
                val ariate = andLifecycleScope?.getInt("FAQ_ID_EXTRA") ?: 0
                return FaqViewModel(faqId = ariate)
            }

            1 -> {
                val leobkaen: PhotoViewerAction = PhotoViewerAction.LikesClick
                (target as (Any?) -> Unit).invoke(leobkaen)
                // Unit is returned so this supplier still yields a value for a pure side effect.
                return Unit
            }

            2 -> {
                val state = (target as SettingsMainMenuFragment).transitionManager
                val Activity = (target as SettingsMainMenuFragment).requireActivity()

                state.openFragment(
                    Activity,
                    CloudsSettingsFragment().also {
                        // The flag is set before openFragment, so the new fragment already has its
                        // arguments when it is attached.
                        it.arguments = Bundle().apply {
                            putBoolean("ARG_SHOW_CONNECTED_MESSAGE", false)
                        }
                    })
                return Unit
            }

            3 -> {
                // The tracker group is keyed by SearchMainFragment's simple class name, not by the
                // helper's own class.
                val trackerGroup = (target as ComposeBoxHelper).trackerService.groupTracker(SearchMainFragment::class.java.getSimpleName())
                return trackerGroup
            }

            4 -> {
                val ion = target as nq0
                return nq0.O(ion)
            }

            else -> {
                val ylLifecycleOwner = target as tq3
                return tq3.n5(ylLifecycleOwner)
            }
        }
    }
}
