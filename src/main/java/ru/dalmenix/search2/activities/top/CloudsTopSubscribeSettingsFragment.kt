/*
 * Hosts a subscription settings screen that shows one of three child fragments and follows a
 * single view-model state flow. onCreateView inflates the binding. onViewCreated then starts five
 * collectors on uiState, and each one reacts to one part of it: the screen, loading, finish, the
 * pending warning, or the error. A screen change replaces the child in subscriptionContentFrame,
 * reusing an existing child by tag, and updates currentTitle, which onCreateToolBarContent reads.
 * Warnings and errors are reported back to the view model before they are displayed, and back
 * presses go to the view model.
 */
package ru.dalmenix.search2.activities.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.CloudsTopSubscribeSettingsFragmentBinding
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.dialogs.ConfirmDialog as QuestionDialogFragment
import app.transition.TransitionManager

class CloudsTopSubscribeSettingsFragment : ApplicationFragment() {
    private val viewModel: CloudsTopSubscribeSettingsViewModel by viewModels()
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    /**
     * Title of the screen shown now. It stays null until the first screen emission, and until then
     * the toolbar uses a default string.
     */
    private var currentTitle: String? = null

    private lateinit var binding: CloudsTopSubscribeSettingsFragmentBinding

    /**
     * warningShown is called before the dialog is built. The dialog's confirm action calls
     * warningAgree.
     */
    private fun showOnActivateWarning() {
        viewModel.warningShown()
        QuestionDialogFragment.buildDialog(
            requireContext(),
            null,
            getString(R.string.service_settings_cancel_service_dialog_title),
            null,
            getString(R.string.clouds_top_subscription_settings_resume_dialog_message),
            getString(R.string.clouds_top_subscription_settings_resume_dialog_enable),
            getString(R.string.no_button)
        ) { viewModel.warningAgree() }.show()
    }

    /**
     * Same flow as the activate warning, but with the cancel message and disable label. Here
     * warningAgree is passed as a method reference instead of a lambda.
     */
    private fun showOnDeactivateWarning() {
        viewModel.warningShown()
        QuestionDialogFragment.buildDialog(
            requireContext(),
            null,
            getString(R.string.service_settings_cancel_service_dialog_title),
            null,
            getString(R.string.clouds_top_subscription_settings_cancel_dialog_message),
            getString(R.string.clouds_top_subscription_settings_resume_dialog_disable),
            getString(R.string.no_button),
            viewModel::warningAgree
        ).show()
    }

    /**
     * Returns true so the back press counts as handled here. What back actually does is decided by
     * viewModel.back.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.back()
        return true
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Inflated with no parent, so the view gets no layout params from a container.
        val textView = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        textView.text = currentTitle ?: getString(R.string.vip_settings_clouds_subscription_title)
        return ToolBarConfig(textView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // distinctUntilChanged means the child is replaced only when the screen value changes.
            // Loading or error updates alone do not trigger it.
            viewModel.uiState.map { it.screen }
                .distinctUntilChanged()
                .collectLatest {
                    val tag = when (it) {
                        CloudsTopSubscribeSettingsViewModel.Screen.Main -> MAIN_FRAGMENT_TAG
                        CloudsTopSubscribeSettingsViewModel.Screen.Info -> INFO_FRAGMENT_TAG
                        CloudsTopSubscribeSettingsViewModel.Screen.Renew -> RENEW_FRAGMENT_TAG
                    }
                    // A child already registered under this tag is reused, so a second instance is
                    // not created for the same screen.
                    val newFragment = childFragmentManager.findFragmentByTag(tag) ?: when (it) {
                        CloudsTopSubscribeSettingsViewModel.Screen.Main -> CloudsTopSubscribeMainSettingsFragment()
                        CloudsTopSubscribeSettingsViewModel.Screen.Info -> CloudsTopSubscribeInfoSettingsFragment()
                        CloudsTopSubscribeSettingsViewModel.Screen.Renew -> CloudsTopSubscribeRenewSettingsFragment()
                    }
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.replace(R.id.subscriptionContentFrame, newFragment, tag)
                    // currentTitle is assigned before attachToActivity is called. Any later
                    // onCreateToolBarContent call therefore reads the new screen's title.
                    currentTitle = getString(
                        when (it) {
                            CloudsTopSubscribeSettingsViewModel.Screen.Main -> R.string.clouds_top_subscribe_settings_title
                            CloudsTopSubscribeSettingsViewModel.Screen.Info -> R.string.vip_settings_clouds_subscription_info_title
                            CloudsTopSubscribeSettingsViewModel.Screen.Renew -> R.string.vip_settings_clouds_subscription_renew_title
                        }
                    )
                    attachToActivity()
                    transaction.commit()
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.uiState.map { it.isLoading }
                .distinctUntilChanged()
                .collectLatest {
                    // The overlay and the progress widget both follow the same loading boolean.
                    binding.progressOverlay.visibility = if (it) View.VISIBLE else View.GONE
                    binding.progressWidget.setVisible(it)
                }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Without distinctUntilChanged, every emission whose finish is true calls popOrFinish.
            // Emissions with false do nothing.
            viewModel.uiState.map { it.finish }
                .collectLatest { if (it) popOrFinish() }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Collects the whole state rather than one mapped field. A null warning does nothing,
            // and each show method calls warningShown before building its dialog.
            viewModel.uiState.collectLatest {
                when (it.warning) {
                    CloudsTopSubscribeSettingsViewModel.Warning.OnActivate -> showOnActivateWarning()
                    CloudsTopSubscribeSettingsViewModel.Warning.OnDeactivate -> showOnDeactivateWarning()
                    null -> Unit
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // mapNotNull drops states that carry no error. errorShown is reported before the error
            // is displayed.
            viewModel.uiState.mapNotNull { it.error }
                .collectLatest {
                    viewModel.errorShown()
                    // Failures of subscription state changes show a fixed localized message. Any
                    // other throwable is wrapped and shown as it is.
                    if (it is ErrorChangeSubscriptionStateException) {
                        transitionManager.showFragmentError(
                            this@CloudsTopSubscribeSettingsFragment,
                            TaborError.makeErrorWithString(getString(R.string.clouds_change_subscribtion_state_error))
                        )
                    } else {
                        transitionManager.showFragmentError(this@CloudsTopSubscribeSettingsFragment, TaborError.wrap(it))
                    }
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        // attachToParent is false because the fragment manager adds the returned root itself. The
        // loading collector uses this binding later.
        binding = CloudsTopSubscribeSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    companion object {
        /**
         * These tags register child fragments in childFragmentManager so that an existing instance
         * can be found and reused when its screen is shown again.
         */
        private const val MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG"
        private const val RENEW_FRAGMENT_TAG = "RENEW_FRAGMENT_TAG"
        private const val INFO_FRAGMENT_TAG = "INFO_FRAGMENT_TAG"
    }
}
