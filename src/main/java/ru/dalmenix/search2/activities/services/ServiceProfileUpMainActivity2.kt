package ru.dalmenix.search2.activities.services

import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.MutableState
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import services.ProfileUpFragment

class ServiceProfileUpMainActivity2 : ProfileUpFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Starts as true; updatePrice then replaces it with the anyPremium flag.
     */
    val visibleState: MutableState<Boolean> = mutableStateOf(true)

    override fun onProfileUpdated(profile: ProfileData) {
        super.onProfileUpdated(profile)

        // The content is rebuilt on every profile update. A layout without userProfileView is
        // skipped without any error.
        requireContentView().findViewById<ComposeView>(R.id.userProfileView)?.let {
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                // The profile card (services.ServiceProfileComposable) stays out: its UserProfile2,
                // EventUiMapper and ProfileCard are declared nowhere.
            }
        }
    }

    override fun updatePrice(anyPremium: Boolean) {
        super.updatePrice(anyPremium)
        visibleState.value = anyPremium
    }
}
