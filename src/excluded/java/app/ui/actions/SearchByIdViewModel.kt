/*
 * Drives the search-by-id page as a state, change, input and effect view model: screen inputs go
 * to handleAction, which dispatches changes that reduceState folds into a new SearchByIdState by
 * copy. A search parses an id from the text, turns loading on, and asks ProfilesRepository for the
 * profile. It passes a ProfileLookupCallback, which later turns loading off and either sets a
 * not-found error or emits OpenProfile. Network availability is refreshed at creation, on
 * setFocused and from onNetworkStateChanged.
 */
package app.ui.actions

import android.app.Application
import ru.dalmenix.search.R
import app.search.byid.SearchByIdState
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.links.LazyService
import app.core.BaseViewModel

class SearchByIdViewModel(
    application: Application
) : BaseViewModel<SearchByIdState, SearchByIdState.SearchByIdStateChange, SearchByIdState.SearchByIdInput, SearchByIdState.SearchByIdEffect>(
    application = application,
    initialState = SearchByIdState()
) {
    /**
     * Resolved on first use through LazyService, not at construction.
     */
    private val mProfilesRepo by LazyService(ProfilesRepository::class.java)

    init {
        // Seeds network availability at creation so the button's enabled rule starts from real
        // connectivity.
        dispatch(SearchByIdState.SearchByIdStateChange.NetworkAvailableChanged(isNetworkConnectionAvailable()))
    }

    /**
     * The value is ignored; each call just re-reads current connectivity.
     */
    override fun setFocused(value: Boolean) {
        dispatch(SearchByIdState.SearchByIdStateChange.NetworkAvailableChanged(isNetworkConnectionAvailable()))
    }

    override fun reduceState(
        state: SearchByIdState,
        change: SearchByIdState.SearchByIdStateChange
    ): SearchByIdState {
        // Each change type replaces exactly one field via copy and leaves the rest of the state as
        // it was.
        return when (change) {
            is SearchByIdState.SearchByIdStateChange.NetworkAvailableChanged -> {
                state.copy(isNetworkConnectionAvailable = change.isAvailable)
            }
            is SearchByIdState.SearchByIdStateChange.TextChanged -> {
                state.copy(text = change.text)
            }
            is SearchByIdState.SearchByIdStateChange.LoadingChanged -> {
                state.copy(isLoading = change.isLoading)
            }
            is SearchByIdState.SearchByIdStateChange.ErrorChanged -> {
                state.copy(errorTextRes = change.errorTextRes)
            }
        }
    }

    // Handles text edits, clears transient error on focus, and runs validation/search logic against profile repository.
    override fun handleAction(state: SearchByIdState, action: SearchByIdState.SearchByIdInput) {
        when (action) {
            is SearchByIdState.SearchByIdInput.TextChanged -> {
                dispatch(SearchByIdState.SearchByIdStateChange.TextChanged(action.text))
                // state is the snapshot taken before the TextChanged dispatch. The error is
                // cleared only when one was set, so plain typing emits a single change.
                if (state.errorTextRes != null) {
                    dispatch(SearchByIdState.SearchByIdStateChange.ErrorChanged(null))
                }
            }
            SearchByIdState.SearchByIdInput.InputFocused -> {
                dispatch(SearchByIdState.SearchByIdStateChange.ErrorChanged(null))
            }
            SearchByIdState.SearchByIdInput.SearchClicked -> {
                val userIdStr = state.text
                // Both scans look for digits anywhere in the text. For "id: 123 ", start is 4 and
                // end is 6, giving "123". For "12a34", the slice is "12a34" and toLong throws.
                // With no digits, both are -1 and substring(-1, 0) throws. An id beyond Long range
                // also throws, and every throw leaves id at 0.
                val start = userIdStr.indexOfFirst { it.isDigit() }
                val end = userIdStr.indexOfLast { it.isDigit() }
                var id: Long = 0L
                try {
                    // We extract digits by taking substring from first digit to
                    // last digit; this step strips surrounding characters like
                    // "#", "id:", spaces, or suffix text.
                    id = userIdStr.substring(start, end + 1).toLong()
                } catch (e: Exception) {
                    // Malformed input falls through to the "invalid input" branch below.
                }

                // Zero stands for a parse failure, so a literal "0" also gets the invalid-text
                // error and no request.
                if (id == 0L) {
                    // No parsable digits: the input is treated as invalid rather than throwing.
                    dispatch(SearchByIdState.SearchByIdStateChange.ErrorChanged(R.string.search_by_id_invalid_text_error))
                } else {
                    // Loading goes on and any old error is cleared before the call;
                    // ProfileLookupCallback sets loading back to false on both success and error.
                    dispatch(SearchByIdState.SearchByIdStateChange.LoadingChanged(true))
                    dispatch(SearchByIdState.SearchByIdStateChange.ErrorChanged(null))
                    // The callback carries the parsed id, so OpenProfile uses that id rather than
                    // the raw text.
                    mProfilesRepo.getProfile(
                        id,
                        false,
                        false,
                        true,
                        ProfileLookupCallback(
                            viewModel = this,
                            profileId = id
                        )
                    )
                }
            }
        }
    }

    /**
     * Pushes each connectivity update into state as it arrives.
     */
    override fun onNetworkStateChanged(isAvailable: Boolean) {
        dispatch(SearchByIdState.SearchByIdStateChange.NetworkAvailableChanged(isAvailable))
    }
}
