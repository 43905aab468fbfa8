/*
 * Shows a list of refill plans from a view model scoped to the parent fragment, with a progress
 * widget and error display, and reports the tapped plan back through a fragment result. Two
 * coroutines bound to the view lifecycle run while it is resumed: one hides or shows the list
 * header from the profile's country, the other applies each plan state's loading flag, data and
 * error.
 */
package refill

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.subscription.ui.CloudsBillingViewModel
import app.ui.binding.ListWithProgressBinding
import app.photo.ListDividerDecoration
import app.delegates.ServiceDelegate
import kotlinx.coroutines.flow.collectLatest
import app.paging.ProfileViewModel
import resources.DimenIds
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.Country
import app.transition.TransitionManager

class PlansFragment : Fragment() {

    private lateinit var binding: ListWithProgressBinding

    private val transitionManager by ServiceDelegate(TransitionManager::class.java)

    private val profileViewModel by viewModels<ProfileViewModel>()

    // Shared with the parent fragment
    private val planViewModel by viewModels<CloudsBillingViewModel>(
        ownerProducer = { requireParentFragment() },
        factoryProducer = { requireParentFragment().defaultViewModelProviderFactory }
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListWithProgressBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Collection pauses when the view is not resumed, and collectLatest drops handling of an
        // older profile when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            profileViewModel.profile.collectLatest {
                // The header is hidden only for Russia and shown for any other country.
                binding.listHeader.visibility = if (it.profileInfo.country == Country.Russia) View.GONE else View.VISIBLE
            }
        }
        val planAdapter = RefillPlanAdapter()
        planAdapter.setClickListener {
            // Only the clicked plan's index is sent, not the plan itself.
            setFragmentResult(SELECTED_PLAN_REQUEST_KEY, bundleOf(SELECTED_INDEX_ARG to it.index))
        }
        binding.progressWidget.setAnimationsEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = planAdapter
        binding.recyclerView.addItemDecoration(
            ListDividerDecoration(context, DimenIds.listDivider)
        )

        // The adapter is attached above before this starts, so the cast below normally finds it.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            planViewModel.plansState.collectLatest {
                binding.progressWidget.setVisible(it.isLoading)
                if (it.data != null) {
                    // If the adapter is missing or of another type, this emission ends here, so
                    // its error is not shown either.
                    val adapter = binding.recyclerView.adapter as? RefillPlanAdapter ?: return@collectLatest
                    adapter.setPlans(it.data)
                }
                (it.error)?.let { error ->
                    transitionManager.showFragmentError(
                        this@PlansFragment,
                        TaborError.wrap(error)
                    )
                }
            }
        }
    }

    companion object {
        /**
         * The request key and argument name must match those read by whoever listens for the
         * selection result.
         */
        private const val SELECTED_PLAN_REQUEST_KEY = "SELECTED_PLAN_REQUEST_KEY"
        private const val SELECTED_INDEX_ARG = "SELECTED_INDEX_ARG"
    }
}
