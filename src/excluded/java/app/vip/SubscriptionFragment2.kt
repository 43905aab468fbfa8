/*
 * Shows the VIP subscription screen with its period, expiry date and auto-renewal status, plus a
 * switch that toggles auto-renewal. Tapping the switch goes to the view model, and the screen
 * redraws from the view model's state stream while the view is resumed. When the state carries an
 * enable or disable warning, a dialog asks for confirmation, and agreeing calls warningAgree on
 * the view model. When the state carries an error, reset is called on the view model first, then
 * the error is shown through the transition manager.
 */
package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.delegates.ServiceDelegate
import app.delegates.formatPeriodDefaults
import app.delegates.isTrue
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.transition.TransitionManager
import app.ui.binding.SwitcherScreenBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import org.joda.time.format.DateTimeFormat
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.dialogs.MessageDialogFragment

class SubscriptionFragment2 : ApplicationFragment() {

    /**
     * Used here only to show error screens for failed state changes.
     */
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private val viewModel by viewModels<SubscriptionViewModel>()
    private lateinit var binding: SwitcherScreenBinding

    /**
     * The title view is inflated without a parent and handed to the toolbar as its content.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig = ToolbarConfig(
        content = (layoutInflater.inflate(LayoutRes2.toolbar_title, null) as TextView)
            .apply { text = getString(ResourceIds3.vip_subscription_title) }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SwitcherScreenBinding.inflate(inflater, container, false)
            .also {
                // Kept in a lateinit field for onViewCreated, so reading it before onCreateView
                // throws.
                binding = it
            }.root


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.autoUpdateView.setOnCheckListener {
            viewModel.toggleSubscription()
        }
        // Collection runs only while the view lifecycle is resumed and is tied to the view, not
        // the fragment.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.state.distinctUntilChangedBy { it }.collectLatest { state ->
                binding.progressOverlay.visibility = if (state.isLoading) View.VISIBLE else View.GONE
                // While loading, the switch is disabled so it can't be toggled again until the
                // state settles.
                binding.progress.setVisible(state.isLoading)
                binding.autoUpdateView.isEnabled = !state.isLoading
                binding.header.apply {
                    vipSubscriptionPeriodTextView.text = getString(
                        ResourceIds3.vip_subscription_period_format,
                        state.period.formatPeriodDefaults(requireContext())
                    )
                    vipSubscriptionEndTextView.text = getString(
                        ResourceIds3.vip_subscription_expires_format,
                        state.expires.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm"))
                    )
                    vipAutoUpdateStateTextView.text = getString(
                        if (state.autoProlong.isTrue) ResourceIds3.vip_auto_update_enabled
                        else ResourceIds3.vip_auto_update_disabled
                    )
                    vipSubscriptionPeriodTextView.visibility = View.VISIBLE
                    vipAutoUpdateStateTextView.visibility = View.VISIBLE
                }
                // A null autoProlong hides the switch; only an exact true checks it, so both null
                // and false leave it unchecked.
                binding.autoUpdateView.visibility = if (state.autoProlong == null) View.GONE else View.VISIBLE
                binding.autoUpdateView.isChecked = state.autoProlong == true
                // Any other warning value, including none, shows no dialog.
                when (state.warning) {
                    SubscriptionViewModel.SubscriptionEvent.OnActivate -> showEnableWarning()
                    SubscriptionViewModel.SubscriptionEvent.OnDeactivate -> showDisableWarning()
                    else -> {}
                }
                state.error?.let {
                    viewModel.reset()
                    // This exception gets a fixed localized message; any other throwable is
                    // wrapped and shown as is.
                    if (it is ErrorChangeSubscriptionStateException) {
                        transitionManager.showFragmentError(
                            this@SubscriptionFragment2,
                            TaborError.makeErrorWithString(getString(ResourceIds3.error_change_subscription_state))
                        )
                    } else {
                        transitionManager.showFragmentError(
                            this@SubscriptionFragment2,
                            TaborError.wrap(it)
                        )
                    }
                }
            }
        }
    }

    private fun showEnableWarning() {
        // stopLoading is called before the dialog is created, on every warning.
        viewModel.stopLoading()
        MessageDialogFragment.factory.createDialog(
            requireContext(),
            null,
            getString(ResourceIds3.vip_auto_update_enable_warning),
            null,
            getString(ResourceIds3.vip_auto_update_enable_confirm),
            ::confirmEnable
        ).show()
    }

    /**
     * Same effect as the disable dialog's direct viewModel::warningAgree reference.
     */
    private fun confirmEnable() {
        viewModel.warningAgree()
    }

    private fun showDisableWarning() {
        viewModel.stopLoading()
        MessageDialogFragment.factory.createDialog(
            requireContext(),
            null,
            getString(ResourceIds3.vip_auto_update_disable_warning),
            null,
            getString(ResourceIds3.vip_auto_update_disable_confirm),
            viewModel::warningAgree
        ).show()
    }
}
