/*
 * Hosts a composable plans screen inside a fragment and feeds view-model flows into it. The view
 * is built by passing the fragment itself to CloudsRefillPlansScreen, so that screen can read
 * fragment state such as isLoading. Once the view exists, two coroutines tied to the view
 * lifecycle run. One copies the activity-wide loading flag into isLoading. The other sends any
 * error in the plans state to the transition manager.
 */
package billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.compose.composableView
import app.composables.ComposableScreen
import app.links.LazyService
import app.runtime.MutableBooleanState
import app.state.StateFactory
import app.transition.TransitionManager
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.common.CommonViewModel
import subscribe.clouds.PlansViewModel

class CloudsRefillPlansFragment : Fragment(), ComposableScreen {
    private val plansViewModel: PlansViewModel by viewModels()
    /**
     * Scoped to the parent fragment, so this fragment shares one instance with it;
     * requireParentFragment throws if there is no parent.
     */
    private val refillViewModel: RefillRepository by viewModels({ requireParentFragment() })
    private val commonViewModel: CommonViewModel by viewModels({ requireActivity() })
    private val transitionManager: TransitionManager by LazyService(TransitionManager::class.java)
    private val isLoading: MutableBooleanState = StateFactory.mutableStateOf(false)
    var isPaused = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return composableView {
            CloudsRefillPlansScreen(this@CloudsRefillPlansFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        isPaused = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both collectors end with the view lifecycle, so a recreated view starts new ones instead
        // of stacking duplicates.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            commonViewModel.loadingState.collectLatest { loading ->
                isLoading.value = loading
            }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            plansViewModel.state.collectLatest { state ->
                state.error?.let { error ->
                    transitionManager.showFragmentError(this@CloudsRefillPlansFragment, TaborError.wrap(error))
                }
            }
        }
    }
}
