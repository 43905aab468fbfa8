package app.vip

import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModelProvider
import vip.compose.VipDataSource

/**
 * The VIP benefits page's plans, as VipBenefitsFragment attaches them: the page's view model
 * (VipDataSource, the one its Compose body app.ui2.BenefitsContent shows) loads the store's plans
 * or, without the store, the card plans. The page's error handler and way back, which the page
 * hands in, are called by its Compose body (a failed load) and its own back, not from here.
 */
class EmptyStateStatelessContent(
    @Suppress("UNUSED_PARAMETER") errorHandler: (VipBenefitsFragment) -> (String, String) -> Unit,
    @Suppress("UNUSED_PARAMETER") onGoBack: () -> Unit,
) {
    private lateinit var viewModel: VipDataSource

    /** Loads the plans of [fragment]'s view model: the store's with [clickListener], else the card plans. */
    fun attachTo(fragment: VipBenefitsFragment, clickListener: Boolean) {
        viewModel = ViewModelProvider(fragment)[VipDataSource::class.java]
        viewModel.loadSubscriptions(fragment, clickListener)
    }

    /** Whether a purchase is under way (the page resets it on each resume). */
    fun visibleState(): MutableState<Boolean> = viewModel.dialogState
}
