/*
 * Shows VIP subscription plans in a Compose view hosted by this fragment's layout, and leaves the
 * screen once the profile turns VIP. onCreateView starts loading plans from VipDataSource, passes
 * purchase, agreement and error callbacks to VipScreenView, and watches ProfileViewModel's profile
 * for as long as the view lives. A toolbar help action calls showProgress on the same data source.
 * It is shown unless the ARG_HELP_VISIBLE argument is false. Errors replace the Compose content
 * with an error layout showing two captions.
 */
package app.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.ApplicationFragment
import app.fragment.ToolbarAction
import app.fragment.ToolbarConfig
import app.paging.ProfileViewModel
import ru.dalmenix.search.databinding.FragmentVipCloudsSubscribeBinding
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import resources.LayoutRes2
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.activities.application.ApplicationActivity
import app.ui.calling.ThemeColors2
import vip.compose.VipDataSource
import vip.compose.VipScreenView

class VipCloudsSubscribeFragment : ApplicationFragment() {
    /**
     * Assigned in onCreateView, so reading it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentVipCloudsSubscribeBinding
    /**
     * Both view models are scoped to this fragment, so the Compose screen and the callbacks share
     * one VipDataSource instance.
     */
    private val profileViewModel
        by viewModels<ProfileViewModel>()
    private val subscriptionViewModel
        by viewModels<VipDataSource>()

    override fun createToolbarConfig(layoutInflater: LayoutInflater) : ToolbarConfig {
        // A missing arguments bundle or a missing key both give true, so help shows by default.
        val showHelp = arguments?.getBoolean("ARG_HELP_VISIBLE", true) ?: true
        return createToolbarConfig(showHelp)
    }

    private fun createToolbarConfig(showHelp : Boolean) : ToolbarConfig {
        return ToolbarConfig(
            content = (layoutInflater.inflate(LayoutRes2.toolbar_title_text, null) as TextView).apply { text = getString(ResourceIds3.vip_clouds_title) },
            toolbarActions = if (showHelp) createToolbarActions() else null,
        )
    }

    private fun createToolbarActions() : List<ToolbarAction> {
        return listOf(ToolbarAction(ResourceIds.ic_help, {
            subscriptionViewModel.apply {
                showProgress()
            }
        }))
    }

    override fun handleBackPressed() : Boolean {
        // Writes false under the key that createToolbarConfig reads, so a toolbar built later from
        // these arguments has no help action. If arguments is null, nothing is written.
        arguments?.putBoolean("ARG_HELP_VISIBLE", false)
        subscriptionViewModel.cancelJobs()
        (requireActivity() as ApplicationActivity).removeFragment(this)
        popOrFinish()
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVipCloudsSubscribeBinding.inflate(inflater, container, false)

        subscriptionViewModel.loadSubscriptions(this, true)

        binding.content.apply {
            // Keeps the composition until the view's lifecycle is destroyed rather than disposing
            // it on detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                ThemeColors2.AppTheme(isDark = false) {
                    VipScreenView(
                        viewModel = subscriptionViewModel,
                        onClick = { subscription ->
                            subscriptionViewModel.buySubscription(
                                requireActivity(),
                                subscription.id
                            )
                        },
                        onOpenAgreement = {
                            subscriptionViewModel.startBilling(requireActivity())
                        },
                        onError = { title, text ->
                            showErrorState(title, text)
                        }
                    )
                }
            }
        }

        // Once the profile becomes VIP, leave this screen and stop watching the profile
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the previous handler whenever a newer profile arrives.
            profileViewModel.profile.collectLatest { profile ->
                if (profile.profileInfo.vip) {
                    popOrFinish()
                    subscriptionViewModel.openPaymentScreen(requireActivity())
                    // Cancels the launched coroutine itself, ending collectLatest through a
                    // CancellationException.
                    cancel()
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears dialogState on every resume, so a dialog flag left set before leaving the screen
        // is false on return.
        subscriptionViewModel.dialogState.value = false
    }

    /**
     * Loads the plans again, as after a VIP paid on the card payment screen above this one.
     */
    fun refresh() {
        subscriptionViewModel.loadSubscriptions(this, true)
    }

    private fun showErrorState(title: String, text: String) {
        arguments?.getBoolean("ARG_HELP_VISIBLE", false)
        binding.apply {
            // No step in this class sets content back to VISIBLE, so the swap stays in place after
            // refresh.
            content.visibility = View.GONE
            errorLayout.visibility = View.VISIBLE
            errorLayout.setCaption1(title)
            errorLayout.setCaption2(text)
        }
    }
}
