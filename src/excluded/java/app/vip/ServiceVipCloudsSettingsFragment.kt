/*
 * Shows the cloud-subscription VIP settings screen. onCreateView inflates the layout and builds
 * the binding by hand from required children. onViewCreated then renders each VipViewModel state
 * into the loader, the period, expiry and auto-update texts and the switch. One-shot actions from
 * the state open confirm dialogs, and errors are shown through the transition manager; both are
 * cleared in the view model before they are handled. The lateinit binding is shared between the
 * two callbacks, so onCreateView must run before onViewCreated.
 */
package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import app.binding.ServiceVipCloudsSettingsBinding
import app.binding.VipStatusBinding
import app.dialog.ConfirmDialog
import app.links.LazyService
import app.links.formatPeriod
import app.transition.TransitionManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.update
import org.joda.time.Period
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.SwitcherWidget

class ServiceVipCloudsSettingsFragment : ApplicationFragment() {
    /**
     * Resolved lazily on first access; this fragment uses it only to show errors.
     */
    private val transitionManager by LazyService(TransitionManager::class.java)
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ServiceVipCloudsSettingsBinding

    override fun createToolBarConfig(inflater: LayoutInflater): ToolBarConfig {
        val titleView = inflater.inflate(R.layout.toolbar2_text, null) as TextView
        titleView.text = getString(R.string.vip_settings_clouds_subscription_title)
        return ToolBarConfig(titleView)
    }

    /**
     * Scoped to this fragment, so it survives configuration changes. Its state is a mutable flow
     * that this fragment also writes through update.
     */
    val viewModel by viewModels<VipViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.service_vip_clouds_settings_fragment, container, false)
        // Fails with the resource name of the first required child that is missing
        fun <T : View> requireChild(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        val autoUpdateView = requireChild<SwitcherWidget>(R.id.autoUpdateView)
        val autoUpdateLoaderView = requireChild<FrameLayout>(R.id.progressOverlay)
        val autoUpdateLoaderProgress = requireChild<PopProgressWidget>(R.id.progressWidget)
        // Looked up only so inflation fails early if the view is absent; the result is not kept.
        requireChild<TextView>(R.id.subscriptionSettingsTextView)
        val vipStateSettings = requireChild<View>(R.id.vipStateSettings)
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        binding = ServiceVipCloudsSettingsBinding(
            rootView = view as ConstraintLayout,
            autoUpdateView = autoUpdateView,
            autoUpdateLoaderView = autoUpdateLoaderView,
            autoUpdateLoaderProgress = autoUpdateLoaderProgress,
            vipStateSettings = VipStatusBinding.bind(vipStateSettings)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.autoUpdateView.setOnClickListener(AutoUpdateClickListener(this))
        // Collection runs only while the view lifecycle is at least STARTED, and it is cancelled
        // when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Consecutive equal states are dropped. collectLatest cancels the rendering of a
            // previous state if a newer one arrives while it is suspended.
            viewModel.state.distinctUntilChangedBy { it }.collectLatest { state ->
                val autoUpdateLoading = state.isActive
                val subscriptionPeriod = state.period
                val error = state.error
                val autoUpdate = state.autoUpdate
                // While a request is active, the overlay and progress are shown and the switch is
                // disabled, so it cannot be toggled twice.
                binding.autoUpdateLoaderView.isVisible = autoUpdateLoading
                binding.autoUpdateLoaderProgress.setVisible(autoUpdateLoading)
                binding.autoUpdateView.isEnabled = !autoUpdateLoading
                // A zero period leaves the text blank; any other period is formatted and inserted
                // into the string resource.
                binding.vipStateSettings.vipSubscriptionPeriodTextView.text =
                    if (subscriptionPeriod != Period.ZERO) {
                        getString(
                            R.string.vip_settings_subscription_period,
                            subscriptionPeriod.formatPeriod(requireContext())
                        )
                    } else {
                        ""
                    }
                // The expiry date is shown only once autoUpdate is known. The pattern gives the
                // day without a leading zero, the short month name, the four-digit year and
                // 24-hour time.
                binding.vipStateSettings.vipActiveToTextView.text =
                    if (autoUpdate == null) "" else getString(
                        R.string.vip_settings_to,
                        state.expireDate.toString(DateTimeFormat.forPattern("d MMM yyyy HH:mm"))
                    )
                // Three cases: null leaves the text blank, true shows the enabled string and false
                // shows the disabled string.
                binding.vipStateSettings.vipAutoUpdateStateTextView.text = when (autoUpdate) {
                    null -> ""
                    true -> {
                        getString(R.string.vip_settings_autoupdate_enabled)
                    }
                    false -> getString(R.string.vip_settings_autoupdate_disabled)
                }
                // Both texts stay visible even when blank. The switch is hidden while autoUpdate
                // is null and is checked only when it is true.
                binding.vipStateSettings.vipSubscriptionPeriodTextView.isVisible = true
                binding.vipStateSettings.vipAutoUpdateStateTextView.isVisible = true
                binding.autoUpdateView.isVisible = autoUpdate != null
                binding.autoUpdateView.isChecked = autoUpdate == true
                when (state.action) {
                    // The action is cleared before the dialog opens, so a later emission or a
                    // re-collection of the same state does not open it again. Agreeing navigates
                    // to the benefits screen with false as its argument.
                    VipViewModel.Action.OnActivate -> {
                        viewModel.clearAction()
                        ConfirmDialog.create(
                            requireContext(),
                            title = getString(R.string.service_vip_settings_restore_service_dialog_title),
                            description = getString(R.string.service_vip_settings_restore_service_dialog_message),
                            onAgreeListener = {
                                findNavController().navigate(
                                    ServiceVipCloudsSettingsFragmentDirections.toVipBenefitsFragment(
                                        false
                                    )
                                )
                            }
                        ).show()
                    }
                    // Agreeing to the cancel dialog hands the decision back to the view model
                    // through warningAgree.
                    VipViewModel.Action.OnDeactivate -> {
                        viewModel.clearAction()
                        ConfirmDialog.create(
                            requireContext(),
                            title = getString(R.string.service_settings_cancel_service_dialog_title),
                            description = getString(R.string.service_vip_settings_cancel_service_dialog_message),
                            onAgreeListener = { viewModel.warningAgree() }
                        ).show()
                    }
                    else -> Unit
                }
                // The error is removed from the state first, so it is shown once. The resulting
                // emission renders again with a null error.
                if (error != null) {
                    viewModel.state.update { it.copy(error = null) }
                    // A failed change of subscription state gets a fixed localized message; any
                    // other error is wrapped as it is.
                    if (error is ErrorChangeSubscriptionStateException) {
                        transitionManager.showFragmentError(
                            this@ServiceVipCloudsSettingsFragment,
                            TaborError.makeErrorWithString(getString(R.string.clouds_change_subscribtion_state_error))
                        )
                    } else {
                        transitionManager.showFragmentError(
                            this@ServiceVipCloudsSettingsFragment,
                            TaborError.wrap(error)
                        )
                    }
                }
            }
        }
    }
}
