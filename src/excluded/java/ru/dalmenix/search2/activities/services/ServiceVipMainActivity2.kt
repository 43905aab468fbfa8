/*
 * Renders the profile passed to onProfileUpdated into the userProfileView Compose host with
 * ServiceVipComposable, after the superclass has handled the update.
 */
package ru.dalmenix.search2.activities.services

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import services.ServiceVipComposable
import services.VipFragment

class ServiceVipMainActivity2 : VipFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    override fun onProfileUpdated(profile: ProfileData) {
        super.onProfileUpdated(profile)

        // If the content view has no userProfileView, the let block is skipped and nothing is
        // rendered; otherwise the composition is disposed when the view tree's lifecycle is
        // destroyed.
        requireContentView().findViewById<ComposeView>(R.id.userProfileView)?.let {
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                ServiceVipComposable(profile = profile)
            }
        }
    }
}
