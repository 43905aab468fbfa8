/*
 * Shows a Compose VIP subscription purchase screen inside a fragment. Purchase and agreement
 * clicks go to the VIP view model, and a purchase error swaps the Compose content for an error
 * layout. The toolbar shows a title and a help action unless the "ARG_HELP_VISIBLE" argument is
 * false. While the view exists, the fragment watches the owner profile and, once it reports VIP,
 * closes itself and opens VIP settings. The view model is bound in onCreateView and unbound on
 * back press.
 */
package ru.dalmenix.search2.activities.vip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentVipCloudsSubscribeBinding
import ru.dalmenix.search2.activities.application.ApplicationActivity
import app.fragment.ApplicationFragment
import app.fragment.ToolBarAction
import app.fragment.ToolBarConfig
import ru.dalmenix.search2.activities.vip.compose.VipScreenView
import ru.dalmenix.search2.activities.vip.compose.VipViewModel
import ru.dalmenix.search2.common.CommonProfileViewModel
import ru.dalmenix.search2.core_ui.theme.MainTheme

class VipCloudsSubscribeFragment : ApplicationFragment() {

    /**
     * Assigned in onCreateView; being lateinit, reading it before then throws.
     */
    lateinit var binding: FragmentVipCloudsSubscribeBinding

    private val profileViewModel by viewModels<CommonProfileViewModel>()
    internal val vipViewModel by viewModels<VipViewModel>()

    private fun createToolbarActions(): List<ToolBarAction> {
        return listOf(ToolBarAction(
            icon = R.drawable.ic_help,
            onClick = { vipViewModel.clickHelpDialog() }
        ))
    }

    /**
     * Inflates a new TextView title on each call; the action list is null when toolbarActions is
     * false, so no help icon is shown.
     */
    private fun toolBarConfig(toolbarActions: Boolean = true): ToolBarConfig {
        val view = layoutInflater.inflate(R.layout.toolbar_text, null) as TextView
        view.text = getString(R.string.vip_status_purchase_title)
        return ToolBarConfig(view, if (toolbarActions) createToolbarActions() else null)
    }

    override fun onBackPressed(): Boolean {
        // Storing false means later calls to onCreateToolBarContent leave out the help action; if
        // arguments is null nothing is stored.
        arguments?.putBoolean("ARG_HELP_VISIBLE", false)
        vipViewModel.unBind()
        (requireActivity() as ApplicationActivity).setToolBarFromFragment(this)
        finish()
        return false
    }

    override fun onCreateToolBarContent(layoutInflater: LayoutInflater): ToolBarConfig {
        // Both missing arguments and a missing key fall back to true, so help is shown by default.
        return toolBarConfig(arguments?.getBoolean("ARG_HELP_VISIBLE", true) ?: true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVipCloudsSubscribeBinding.inflate(inflater, container, false)
        vipViewModel.bind(this, useSelfAccount = true)

        binding.content.apply {
            // Disposes the composition when the view lifecycle ends, so it does not outlive the
            // binding it writes to.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainTheme() {
                    // On a purchase error the content is hidden and the error layout shows the
                    // given title and text.
                    VipScreenView(
                        vipViewModel,
                        onPurchaseClick = { subscription ->
                            vipViewModel.onSubscribeClicked(
                                requireActivity(),
                                subscription.id
                            )
                        },
                        onAgreementClick = { vipViewModel.onOpenAgreement(requireActivity()) },
                        openPurchaseError = { title: String, text: String ->
                            arguments?.getBoolean("ARG_HELP_VISIBLE", false)
                            binding.content.visibility = View.GONE
                            binding.errorLayout.visibility = View.VISIBLE
                            binding.errorLayout.caption1 = title
                            binding.errorLayout.caption2 = text
                        }
                    )
                }
            }
        }

        // Collection runs in the view lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            profileViewModel.ownerProfileFlow.collectLatest { result ->
                if (result.profileInfo.vip) {
                    finish()
                    vipViewModel.openVipSettings(requireActivity())
                    // Cancelling the coroutine stops collection after the first VIP result, so
                    // settings are opened only once.
                    this.cancel()
                }
            }
        }

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Clears the flag on every resume, so a true value from an earlier subscribe attempt does
        // not carry over.
        vipViewModel.isSubscribeOpening.value = false
    }
}
