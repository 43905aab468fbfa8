package app.list2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delegates.ServiceDelegate
import app.paging.ProfileViewModel
import app.transition.TransitionManager
import app.theme.AppTheme
import app.ui.binding.CaptionedImageBinding
import ru.dalmenix.search2.core_ui.components.ButtonSize as ComponentSize
import app.ui.components.PrimaryButton
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.Subscription

abstract class SubscriptionFragment : Fragment() {

    private lateinit var binding: CaptionedImageBinding
    private lateinit var adapter: SubscriptionAdapter
    protected val viewModel: ProfileViewModel by viewModels()
    private val transitionManagerHolder = ServiceDelegate(TransitionManager::class.java)
    private val transitionManager: TransitionManager by transitionManagerHolder

    /** Whether a subscription is chosen — drives button enabled state */
    private var hasSelection by mutableStateOf(false)

    /** Binds profile data to a list item holder */
    protected abstract val itemBinder: (RecyclerView.ViewHolder, ProfileData) -> Unit
    /** Creates view holders for the list */
    protected abstract val viewHolderFactory: (ViewGroup) -> RecyclerView.ViewHolder
    /** Label of the action button */
    protected abstract val subscriptionTitle: String
    /** True while the progress widget is active; actions are ignored then */
    protected fun isLoadingState(): Boolean = binding.progressWidget.visible

    /** Invoked when the user confirms the selection with the action button */
    abstract fun onItemSelected(selectedId: String)
    /** True when the selected id is not blank */
    protected fun hasSelectedId(): Boolean = adapter.selectedId.isNotBlank()
    /** Switches the adapter's display mode to days or back */
    protected fun setDisplayAsDays(asDays: Boolean) {
        adapter.setAsDays(asDays)
    }
    /** Push a fresh item list to the adapter */
    protected fun submitSubscriptions(items: List<Subscription>) {
        adapter.setSubscriptions(items)
    }
    /** Push the rules text to the adapter */
    protected fun setRules(rules: CharSequence) {
        adapter.setRules(rules)
    }
    /** Set current selection marker */
    protected fun setSelectedId(selectedId: String) {
        adapter.setSelectedId(selectedId)
    }

    /** Syncs the action button enabled state with the current selection id */
    private fun refreshSelectionState() {
        // While loading, the previous enabled state is kept rather than recomputed.
        if (!isLoadingState()) {
            hasSelection = adapter.selectedId.isNotEmpty()
        }
    }

    /** Handles the adapter's hint click unless loading is in progress */
    private fun openTransition() {
        // With no attached activity, the hint click does nothing.
        activity?.let { activity ->
            if (!isLoadingState()) {
                transitionManager.openAgreement(activity)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is built once per fragment instance, so it and its selection outlive view
        // recreation. Subclass property initializers have already run, so both abstract factories
        // are available here.
        adapter = SubscriptionAdapter(viewHolderFactory, itemBinder)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CaptionedImageBinding.inflate(inflater, container, false)
        // Disposing with the view tree lifecycle ties the composition to the fragment's view, so
        // it is released on each view destruction, not only when the fragment itself goes away.
        binding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        binding.composeView.setContent {
            AppTheme {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(ru.dalmenix.search2.R.dimen.padding_standard)),
                    contentAlignment = Alignment.TopStart
                ) {
                    PrimaryButton(
                        text = subscriptionTitle,
                        size = ComponentSize.XL,
                        onClick = {
                            if (!isLoadingState()) {
                                onItemSelected(adapter.selectedId)
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = hasSelection
                    )
                }
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the current selection id, possibly empty, so that onViewCreated can restore it.
        outState.putString(SELECTED_ID_STATE, adapter.selectedId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wire adapter callbacks before restoring the saved selection
        adapter.onSelectionChanged = { refreshSelectionState() }
        adapter.onHintClick = { openTransition() }
        // With no saved state, the retained adapter keeps the selection it already holds.
        savedInstanceState?.getString(SELECTED_ID_STATE)?.let { adapter.setSelectedId(it) }
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
        // Pass every profile update to the adapter once the fragment is created
        viewLifecycleOwner.lifecycleScope.launch {
            whenCreated {
                // collectLatest cancels handling of an older profile when a newer one arrives. A
                // null emission throws at the non-null assertion.
                viewModel.vipProfile.collectLatest { profile ->
                    adapter.setProfileData(profile!!)
                }
            }
        }
    }

    override fun onDestroyView() {
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    companion object {
        private const val SELECTED_ID_STATE = "SELECTED_ID_STATE"
    }
}
