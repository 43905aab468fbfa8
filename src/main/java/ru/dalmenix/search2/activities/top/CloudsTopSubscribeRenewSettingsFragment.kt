/*
 * Shows the subscription renewal settings. The view is inflated through a view binding, and the
 * auto-update switch forwards each check to the view model. Every emitted UI state then redraws
 * the subscribe block and the switch. The view model is scoped to the parent fragment, so every
 * fragment that scopes it the same way shares one instance.
 */
package ru.dalmenix.search2.activities.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import ru.dalmenix.search.databinding.CloudsTopSubscribeRenewSettingsFragmentBinding
import ru.dalmenix.search2.isTrue

class CloudsTopSubscribeRenewSettingsFragment: Fragment() {
    lateinit var binding: CloudsTopSubscribeRenewSettingsFragmentBinding

    /**
     * requireParentFragment throws if this fragment is not nested inside another fragment.
     */
    private val viewModel by viewModels<CloudsTopSubscribeSettingsViewModel>(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ConstraintLayout {
        binding = CloudsTopSubscribeRenewSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.autoUpdateView.setOnCheckListener {
            viewModel.toggleProlong()
        }

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed and
        // never touches a stale binding.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.collectLatest { state ->
                binding.subscribeBlockView.setUiState(state)
                // A null autoProlong means there is no renewal choice to show, so the switch is
                // removed from the layout.
                binding.autoUpdateView.visibility = if (state.autoProlong != null) View.VISIBLE else View.GONE
                binding.autoUpdateView.isEnabled = !state.isLoading
                // While loading, the checked state is left untouched, so the switch keeps the
                // position the user just set until a settled state arrives.
                if (!state.isLoading) binding.autoUpdateView.isChecked = state.autoProlong.isTrue()
            }
        }
    }
}
