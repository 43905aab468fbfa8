/*
 * Loads the profile and, only if that succeeds, builds a rate state from it and sends it as a
 * RateSearchCard event.
 */
package app.billing2

import searchmain.AgeRangeEvents.Card.RateSearchCard

internal suspend fun SearchMainViewModel.requestRateCoroutine() {
    val profileResult = runCatching { profileRepository().loadProfile() }
    if(profileResult.isSuccess) {
        val profileResultData = profileResult.getOrThrow()
        val state = createRateState(profileResultData)
        sendEvent(RateSearchCard(state))
    }
}
