/*
 * Hosts a Compose vote screen inside a search fragment, pairing a FenbefenSearchViewModel built
 * for the current profileId with viewModel. Both states are collected with lifecycle awareness and
 * handed to SympathyVoteScreen, along with the onEvent callback of each. An Empty search state
 * presses back. A dismiss from the screen sets a flag, and once a Done state has cached data and
 * uiState reports initialDataReady, the screen is marked inactive.
 */
package app.fenbefen.vote

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.compose.content
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.fragment.ToolbarConfig
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelFactories
import app.paging.ViewModelStoreProducer
import app.fenbefen.main.SearchFragment
import app.fenbefen.search.FeedSource
import app.fenbefen.search.FenbefenSearchViewModel
import app.fenbefen.search.VoteState
import app.fenbefen.search.asDone
import app.theme.AppTheme as MainTheme
import resources.LayoutRes2
import resources.ResourceIds3

class FenbefenVoteFragment : SearchFragment() {

    /**
     * Built lazily on first access through the factory, so profileId is read only at that point;
     * the store comes from a FragmentOwnerProvider wrapped around this fragment.
     */
    private val searchViewModel by createViewModelLazy(
        FenbefenSearchViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            ViewModelFactories.create {
                FenbefenSearchViewModel(
                    fragmentType = FeedSource.SEARCH,
                    profileId = profileId,
                    appContext = requireActivity().applicationContext
                )
            }
        }
    )

    override val screenModel: FenbefenSearchViewModel get() {
        return searchViewModel
    }

    /**
     * Falls back to -1 when the key is absent, while requireArguments throws if the fragment has
     * no arguments bundle at all.
     */
    private val profileId by lazy { requireArguments().getLong("extra.PROFILE_ID", -1) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return content {
            MainTheme {
                val state = screenModel.state.collectAsStateWithLifecycle()
                val sympathyState = viewModel.uiState.collectAsStateWithLifecycle()

                // Close the screen when the search state is empty
                LaunchedEffect(state.value) {
                    if (state.value == VoteState.Empty) {
                        activity?.onBackPressed()
                    }
                }

                // Both flags survive recomposition only: closeAfterLoadFinished starts true and
                // drives isActive, and finishOnNextFrame records that onDismiss has fired.
                val closeAfterLoadFinished = remember { mutableStateOf(true) }
                val finishOnNextFrame = remember { mutableStateOf(false) }
                // After a vote, clear the dismissible flag once cached and initial data are ready
                LaunchedEffect(state.value, sympathyState.value) {
                    if (state.value is VoteState.Done) {
                        if (state.value.asDone()?.cachedData != null && sympathyState.value.initialDataReady) {
                            // The effect reruns only when either collected state changes, so a
                            // dismiss takes effect at the next such change that still finds Done
                            // with cached data and initialDataReady.
                            if (closeAfterLoadFinished.value && finishOnNextFrame.value) {
                                closeAfterLoadFinished.value = false
                            }
                        }
                    }
                }

                SympathyVoteScreen(
                    isActive = closeAfterLoadFinished.value,
                    uiState = sympathyState.value,
                    searchUiState = state.value,
                    onEvent = viewModel::onEvent,
                    onSearchEvent = screenModel::onEvent,
                    onDismiss = {
                        finishOnNextFrame.value = true
                    }
                )
            }
        }
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        return ToolbarConfig(
            hideShadow = true,
            content = (layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView).apply {
                setText(ResourceIds3.fenbefen_vote_title)
            }
        )
    }

    companion object

}
