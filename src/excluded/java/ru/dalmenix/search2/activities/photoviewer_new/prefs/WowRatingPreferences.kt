/*
 * Keeps a per-profile "don't ask again" flag: at construction it compares the stored profile id
 * with the current one, and saveDontAsk stores the current id and sets the observable flag to
 * true.
 */
package ru.dalmenix.search2.activities.photoviewer_new.prefs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.utils.utils.GsonStored
import ru.dalmenix.search2.utils.utils.SharedDataService

class WowRatingPreferences(val sharedDataService: SharedDataService, val profileRepository: AuthorizationRepository) {
    // True when the prompt was turned off for the current profile
    private val dontAskState = MutableStateFlow(
        sharedDataService.loadData(Prefs::class.java).let { prefs ->
            prefs != null && prefs.dontAskProfileId == profileRepository.currentProfileId()
        }
    )
    val dontAskFlow = dontAskState.asStateFlow()

    fun saveDontAsk() {
        sharedDataService.saveData(Prefs::class.java, Prefs(profileRepository.currentProfileId()))
        // Setting the state after saving lets collectors of dontAskFlow react at once; the stored
        // prefs are only read at construction.
        dontAskState.value = true
    }

    @GsonStored
    data class Prefs(
        val dontAskProfileId: Long = 0
    )
}
