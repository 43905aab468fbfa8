package ru.dalmenix.search2.activities.services

import androidx.compose.ui.platform.ComposeView
import f3.y0_2
import ui.runtime.helpers.e4_2
import app.runtime.t2_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import services.ProfileUpFragment
import services.ServiceProfileComposable

class ServiceProfileUpMainActivity2 : ProfileUpFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Starts as true; updatePrice then replaces it with the anyPremium flag.
     */
    val visibleState: t2_2 = y0_2.g(true)

    override fun onProfileUpdated(profile: ProfileData) {
        super.onProfileUpdated(profile)

        // The content is rebuilt on every profile update. A layout without userProfileView is
        // skipped without any error.
        requireContentView().findViewById<ComposeView>(R.id.userProfileView)?.let {
            it.setViewCompositionStrategy(e4_2.b_2.a)
            it.setContent {
                // This fragment itself is passed as view.
                ServiceProfileComposable(view = this@ServiceProfileUpMainActivity2, profile = profile)
            }
        }
    }

    override fun updatePrice(anyPremium: Boolean) {
        super.updatePrice(anyPremium)
        visibleState.setValue(anyPremium)
    }
}
