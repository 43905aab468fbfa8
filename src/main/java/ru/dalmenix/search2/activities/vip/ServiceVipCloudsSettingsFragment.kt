/*
 * Shows the clouds VIP subscription settings and lets the user switch auto-renewal on or off. The
 * switch only calls the view model's toggle. All drawing comes from the view model's UI state,
 * which is collected while the fragment is resumed and redrawn in full on each new state. Any
 * pending warning or error in a state is reported back to the view model before its dialog or
 * error screen opens. Confirming either warning dialog calls warningAgree.
 */
package ru.dalmenix.search2.activities.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.ServiceVipCloudsSettingsFragmentBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.dialogs.ConfirmDialog as QuestionDialogFragment
import ru.dalmenix.search2.isTrue
import app.transition.TransitionManager
import ru.dalmenix.search2.toReadableDateString

class ServiceVipCloudsSettingsFragment : ApplicationFragment() {

    private val viewModel by viewModels<CloudsVipSubscribeSettingsViewModel>()
    private val transitionManager by ServiceDelegate(TransitionManager::class.java)
    private lateinit var binding: ServiceVipCloudsSettingsFragmentBinding

    private fun showOnActivateWarning() {
        // Reports the warning as handled before the dialog opens. The dialog's confirm callback
        // then calls warningAgree.
        viewModel.warningShown()
        QuestionDialogFragment.createDialog(requireContext(), null, getString(R.string.service_vip_settings_restore_service_dialog_title), null, getString(R.string.service_vip_settings_restore_service_dialog_message)) {
            viewModel.warningAgree()
        }.show()
    }

    private fun showOnDeactivateWarning() {
        viewModel.warningShown()
        // Works like the activation dialog, but passes warningAgree as a method reference rather
        // than a lambda.
        QuestionDialogFragment.createDialog(requireContext(), null, getString(R.string.service_settings_cancel_service_dialog_title), null, getString(R.string.service_vip_settings_cancel_service_dialog_message), viewModel::warningAgree).show()
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated with no parent because only the view itself is passed on in ToolBarConfig.
        val view = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        view.text = getString(R.string.vip_settings_clouds_subscription_title)
        return ToolBarConfig(view)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ServiceVipCloudsSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener ignores the new checked value. The view model decides the result, and the
        // switch is later set from state.autoProlong.
        binding.autoUpdateView.setOnCheckListener { viewModel.toggleProlong() }

        // Collection is suspended whenever the view lifecycle drops below resumed, so dialogs and
        // error screens open only while the fragment is in the foreground.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // distinctUntilChangedBy { it } skips a state that equals the previous one.
            // collectLatest cancels an unfinished render when a newer state arrives.
            viewModel.uiState.distinctUntilChangedBy { it }.collectLatest { state ->
                binding.progressOverlay.isVisible = state.isLoading
                binding.progressWidget.setVisible(state.isLoading)
                binding.autoUpdateView.isEnabled = !state.isLoading
                binding.vipStateSettings.vipSubscriptionPeriodTextView.text = getString(R.string.vip_settings_subscription_period, state.period.toReadableDateString(requireContext()))
                // The pattern gives the day without a leading zero, a short month name, a
                // four-digit year and 24-hour time.
                binding.vipStateSettings.vipActiveToTextView.text = getString(R.string.vip_settings_to, state.expires.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm")))
                binding.vipStateSettings.vipAutoUpdateStateTextView.text = if (state.autoProlong.isTrue()) {
                    getString(R.string.vip_settings_autoupdate_enabled)
                } else {
                    getString(R.string.vip_settings_autoupdate_disabled)
                }
                binding.vipStateSettings.vipSubscriptionPeriodTextView.isVisible = true
                binding.vipStateSettings.vipAutoUpdateStateTextView.isVisible = true
                // The switch is hidden while autoProlong is null. It is checked only when the
                // value is exactly true, so null and false both leave it unchecked.
                binding.autoUpdateView.isVisible = state.autoProlong != null
                binding.autoUpdateView.setChecked(state.autoProlong == true)
                when (state.warning) {
                    CloudsVipSubscribeSettingsViewModel.Warning.OnActivate -> showOnActivateWarning()
                    CloudsVipSubscribeSettingsViewModel.Warning.OnDeactivate -> showOnDeactivateWarning()
                    else -> {
                        /* ignore */
                    }
                }
                // Copied to a local val so the null check and the type check below can smart-cast
                // it.
                val error = state.error
                if (error != null) {
                    viewModel.errorShown()
                    // Failures to change the subscription state get a fixed localized message. Any
                    // other error is wrapped as-is.
                    if (error is ErrorChangeSubscriptionStateException) {
                        transitionManager.showFragmentError(
                            this@ServiceVipCloudsSettingsFragment,
                            TaborError.makeErrorWithString(getString(R.string.clouds_change_subscribtion_state_error))
                        )
                    }
                    else {
                        transitionManager.showFragmentError(this@ServiceVipCloudsSettingsFragment, TaborError.wrap(error))
                    }
                }
            }
        }
    }
}
