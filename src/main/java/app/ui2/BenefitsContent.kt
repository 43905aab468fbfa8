package app.ui2

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.calling.ThemeColors2
import app.vip.ErrorStateHandler
import app.vip.VipBenefitsFragment
import vip.compose.VipDataSource
import vip.compose.VipScreenView

/**
 * The VIP benefits page's Compose body: the benefits and the plans its view model loaded. A plan
 * bought goes to the page's host (the card subscription screen, app.vip.SubscriptionFragment,
 * which listens for SELECTED_PLAN_REQUEST_KEY), which takes it on to the saved cards or the card
 * form; the agreement and a failed load as on the store's VIP page (VipCloudsSubscribeFragment).
 */
@Composable
fun BenefitsContent(fragment: VipBenefitsFragment) {
    val viewModel: VipDataSource = viewModel(viewModelStoreOwner = fragment)
    ThemeColors2.AppTheme(isDark = false) {
        VipScreenView(
            viewModel = viewModel,
            onClick = { subscription ->
                fragment.setFragmentResult("SELECTED_PLAN_REQUEST_KEY", bundleOf("SELECTED_ID_ARG" to subscription.id))
            },
            onOpenAgreement = { viewModel.startBilling(fragment.requireActivity()) },
            onError = ErrorStateHandler(fragment)
        )
    }
}
