/*
 * Shows the subscription info block and an auto-renew switch, redrawing both from the billing view
 * model's state. onCreateView inflates the binding and returns its root, and onViewCreated then
 * wires the switch and collects state for the life of the view.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.isTrue
import app.ui.binding.SwitcherLayoutBinding
import kotlinx.coroutines.flow.collectLatest

class SubscriptionFragment : Fragment() {

    // Shared with the parent fragment
    private val viewModel by viewModels<BillingViewModel>(
        ownerProducer = { requireParentFragment() }
    )

    /**
     * Assigned in onCreateView, which the framework runs before onViewCreated reads it.
     */
    private lateinit var binding: SwitcherLayoutBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The checked value is ignored; a toggle only asks the view model to resync its activation
        // warning.
        fun handleCheckChanged(checked: Boolean) {
            viewModel.syncActivationWarning()
        }

        binding.autoUpdateView.setOnCheckListener(::handleCheckChanged)

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // collectLatest drops an unfinished render when a newer state arrives.
            viewModel.state.collectLatest {
                binding.subscribeBlockView.bindUiState(it)
                // A null autoProlong hides the switch entirely.
                binding.autoUpdateView.visibility = if (it.autoProlong != null) View.VISIBLE else View.GONE
                binding.autoUpdateView.isEnabled = !it.isLoading
                // While loading, the switch stays disabled and keeps its current check rather than
                // taking the state's value.
                if (!it.isLoading)
                    binding.autoUpdateView.isChecked = it.autoProlong.isTrue()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        binding = SwitcherLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }
}
