package app.ui.actions

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import app.search.byid.SearchByIdState
import ru.dalmenix.search2.repositories.ProfilesRepository

// Created per request so the requested user id can be passed on to the
// "open profile" effect once the profile is loaded.
class ProfileLookupCallback(
    private val viewModel: SearchByIdViewModel,
    private val profileId: Long
) : ProfilesRepository.Callback {
    /**
     * Every error, whatever its kind, clears loading and is shown as the not-found message.
     */
    override fun onError(error: TaborError) {
        viewModel.dispatch(SearchByIdState.SearchByIdStateChange.LoadingChanged(false))
        viewModel.dispatch(SearchByIdState.SearchByIdStateChange.ErrorChanged(R.string.search_by_id_not_found_error))
    }

    /**
     * The loaded data is unused. The effect opens the id that was requested.
     */
    override fun onProfileLoaded(data: ProfileData) {
        viewModel.dispatch(SearchByIdState.SearchByIdStateChange.LoadingChanged(false))
        viewModel.dispatchEffect(SearchByIdState.SearchByIdEffect.OpenProfile(profileId))
    }
}
