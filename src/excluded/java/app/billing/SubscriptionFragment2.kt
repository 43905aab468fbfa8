/*
 * Shows one of three child screens inside a single container, choosing it from the screen held in
 * the billing view model's state. Separate coroutines tied to the view lifecycle each watch one
 * slice of that state. They swap the child fragment and toolbar title, toggle the loading overlay,
 * close the screen, open confirmation dialogs for warnings and display errors through the
 * transition manager. The back press is handed to the view model rather than handled here.
 */
package app.billing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.billing.BillingViewModel.Screen
import app.billing.BillingViewModel.Warning
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.ui.binding.PopProgressLayoutBinding
import resources.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.dialogs.MessageDialogFragment
import app.transition.TransitionManager

/**
 * Фрагмент платной подписки.
 * Показывает дочерний фрагмент в зависимости от текущего экрана.
 */
class SubscriptionFragment2 : ApplicationFragment() {

    private lateinit var binding: PopProgressLayoutBinding
    /**
     * Set whenever a child screen is picked. It stays null until the first screen arrives, so the
     * toolbar falls back to a default string until then.
     */
    private var title: String? = null
    private val transitionManager: TransitionManager by ServiceDelegate(TransitionManager::class.java)
    private val viewModel: BillingViewModel by viewModels()

    /**
     * Always consumes the back press by returning true. The view model's dismissScreen decides
     * what happens next, and the result reaches this fragment through the screen and finish state.
     */
    override fun handleBackPressed(): Boolean {
        viewModel.dismissScreen()
        return true
    }

    /**
     * The title TextView is inflated without a parent. Its text is read from the title field,
     * which onViewCreated assigns before it calls attachToActivity.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig? {
        return ToolbarConfig(
            (layoutInflater.inflate(R.layout.toolbar_title, null) as TextView)
                .also { it.text = title ?: getString(R.string.subscription_on_tabor_with_benefits) }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): ConstraintLayout {
        // Kept in a lateinit field because the loading collector in onViewCreated needs it.
        // Reading it before this point throws.
        binding = PopProgressLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // distinctUntilChanged limits this collector so a transaction runs only when the screen
        // actually changes, not on every state update.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.screen }
                .distinctUntilChanged()
                .collectLatest { page ->
                    val tag = when (page) {
                        Screen.Main -> MAIN_FRAGMENT_TAG
                        Screen.Info -> INFO_FRAGMENT_TAG
                        Screen.Renew -> RENEW_FRAGMENT_TAG
                    }
                    // Reuses a child already registered under the same tag, for example one
                    // restored by the child fragment manager. A new instance is created only when
                    // none is found. replace leaves exactly one child in the container.
                    val fragment: Fragment = childFragmentManager.findFragmentByTag(tag) ?: when (page) {
                        Screen.Main -> SubscribeSettingsFragment()
                        Screen.Info -> ContainerFragment()
                        Screen.Renew -> SubscriptionFragment()
                    }
                    childFragmentManager.beginTransaction()
                        .replace(R.id.fragmentContainer, fragment, tag)
                        .also { title = getString(when (page) {
                            Screen.Main -> R.string.data_settings
                            Screen.Info -> R.string.about_subscription
                            Screen.Renew -> R.string.subscription_on_tabor
                        }) }
                        .also { attachToActivity() }
                        .commit()
                }
        }
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.isLoading }
                .distinctUntilChanged()
                .collectLatest { isLoading ->
                    binding.progressOverlay.isVisible = isLoading
                    binding.popProgress.setVisible(isLoading)
                }
        }
        // This flow is not deduplicated, so every emission with finish true calls popOrFinish
        // again.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .map { it.finish }
                .collectLatest { finish ->
                    if (finish) popOrFinish()
                }
        }
        // Reacts to every state emission, not just warning changes. Each dialog method therefore
        // clears the warning before showing anything.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .collectLatest { state ->
                    when (state.warning) {
                        Warning.OnActivate -> showActivateDialog()
                        Warning.OnDeactivate -> showDeactivateDialog()
                        else -> Unit
                    }
                }
        }
        // mapNotNull skips states without an error. The error is cleared first, then shown. A
        // subscription state change failure gets a fixed message string, while any other error is
        // wrapped as it is.
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            viewModel.state
                .mapNotNull { it.error }
                .collectLatest { error ->
                    viewModel.clearError()
                    when (error) {
                        is ErrorChangeSubscriptionStateException -> {
                            transitionManager.showFragmentError(
                                this@SubscriptionFragment2,
                                TaborError.makeErrorWithString(getString(R.string.error_add_to_favorites))
                            )
                        }
                        else -> {
                            transitionManager.showFragmentError(
                                this@SubscriptionFragment2,
                                TaborError.wrap(error)
                            )
                        }
                    }
                }
        }
    }

    /**
     * Confirming with the assign button calls warningAgree, which lets the view model go on with
     * activation.
     */
    private fun showActivateDialog() {
        viewModel.clearWarning()
        MessageDialogFragment.factory
            .buildDialog(
                requireContext(),
                null,
                getString(R.string.warning_title),
                null,
                getString(R.string.subscription_activate_warning),
                getString(R.string.assign),
                getString(R.string.cancel)
            ) { viewModel.warningAgree() }
            .show()
    }

    /**
     * Same pattern as activation, but passes warningAgree as a method reference for the yes
     * button.
     */
    private fun showDeactivateDialog() {
        viewModel.clearWarning()
        MessageDialogFragment.factory.buildDialog(
            requireContext(),
            null,
            getString(R.string.warning_title),
            null,
            getString(R.string.subscription_deactivate_warning),
            getString(R.string.label_yes),
            getString(R.string.cancel),
            viewModel::warningAgree
        ).show()
    }

    companion object {

        /**
         * Each screen has its own tag, so findFragmentByTag can find that screen's existing child
         * fragment instead of creating a new one.
         */
        private const val MAIN_FRAGMENT_TAG = "MAIN_FRAGMENT_TAG"
        private const val INFO_FRAGMENT_TAG = "INFO_FRAGMENT_TAG"
        private const val RENEW_FRAGMENT_TAG = "RENEW_FRAGMENT_TAG"
    }
}
