/*
 * Renders the updated profile into the userProfileView Compose host with ServiceProfileComposable,
 * giving it this fragment. It also copies premium availability into visibleState. updatePrice
 * writes anyPremium into that state, so composables that read visibleState recompose when the
 * value changes.
 */
package ru.dalmenix.search2.activities.services

import androidx.compose.ui.platform.ComposeView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import services.ProfileUpFragment
import services.ServiceProfileComposable

class ServiceProfileUpMainActivity2 : ProfileUpFragment() {
    companion object {
        const val INITIAL_STATE = 0
    }

    @JvmField
    val visibleState: MutableState<Boolean> = mutableStateOf(true)

    override fun onProfileUpdated(profile: ProfileData) {
        super.onProfileUpdated(profile)

        // If userProfileView is missing, rendering is skipped; otherwise the composition is
        // disposed with the view tree's lifecycle.
        requireContentView().findViewById<ComposeView>(R.id.userProfileView)?.let {
            it.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            it.setContent {
                ServiceProfileComposable(this@ServiceProfileUpMainActivity2, profile).invoke(currentComposer, 0)
            }
        }
    }

    override fun updatePrice(anyPremium: Boolean) {
        super.updatePrice(anyPremium)
        visibleState.value = anyPremium
    }
}
