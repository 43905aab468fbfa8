/*
 * Keeps VIP subscription settings in one state flow: an init coroutine merges subscription data
 * with prices, and UI actions set one-shot warning and error fields that the UI clears through
 * warningShown and errorShown. Changing auto-renewal takes two calls: toggleProlong raises a
 * warning for the current state, then warningAgree cancels or restores the subscription.
 */
package ru.dalmenix.search2.activities.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import org.joda.time.DateTime
import org.joda.time.Period
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.PricingRepository

class CloudsVipSubscribeSettingsViewModel : ViewModel() {
    private val cloudsBillingRepository: CloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)
    private val pricingRepository: PricingRepository by ServiceDelegate(PricingRepository::class.java)

    /**
     * Starts in loading state until both combined flows have emitted a first value.
     */
    val uiState = MutableStateFlow(UiState(isLoading = true))

    init {
        viewModelScope.launch {
            // collectLatest cancels the handler for an older pair as soon as a newer pair arrives.
            combine(
                cloudsBillingRepository.quasaViaSubscriptionsDataFlow.map { it.vip },
                pricingRepository.pricingFlow
            ) { vip, prices ->
                vip to prices
            }.collectLatest { (vip, prices) ->
                uiState.update { it.copy(isLoading = false) }

                // Null values leave these fields as they were, so defaults or an earlier
                // emission's values remain.
                vip.activeSubscriptionPeriod?.let { period -> uiState.update { it.copy(period = period) } }
                vip.activeSubscriptionExpiresDate?.let { expires -> uiState.update { it.copy(expires = expires) } }
                uiState.update { it.copy(autoProlong = vip.isAutoUpdate) }

                // Without an active plan id the handler stops here, and timesPerPeriod and cost
                // keep their earlier values.
                val planId = vip.activeSubscriptionId ?: return@collectLatest
                vip.subscriptions.find { it.id == planId }
                    ?.let { plan -> uiState.update { it.copy(timesPerPeriod = plan.timesPerPeriod) } }
                // A plan id with no price entry leaves cost unchanged.
                prices.cloudsVip[planId]
                    ?.let { price -> uiState.update { it.copy(cost = price.cost) } }
            }
        }
    }

    fun errorShown() {
        uiState.update { it.copy(error = null) }
    }

    /**
     * The warning names the opposite of the current state: auto-renew on yields OnDeactivate. An
     * unknown (null) state becomes an error instead.
     */
    fun toggleProlong() {
        when (uiState.value.autoProlong) {
            true -> uiState.update { it.copy(warning = Warning.OnDeactivate) }
            false -> uiState.update { it.copy(warning = Warning.OnActivate) }
            null -> uiState.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
        }
    }

    fun warningAgree() {
        viewModelScope.launch {
            try {
                uiState.update { it.copy(isLoading = true) }

                // Reads the state when the coroutine runs: true cancels, false restores.
                // autoProlong itself only changes when the combined flow emits again.
                val result = when (uiState.value.autoProlong) {
                    true -> cloudsBillingRepository.cancelVipSubscription()
                    false -> cloudsBillingRepository.restoreVipSubscription()
                    null -> false
                }

                // A false result from the repository is reported as an error.
                if (!result) {
                    uiState.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                uiState.update { it.copy(error = e) }
            } finally {
                // Runs on success, failure and cancellation, so the loading flag set above is
                // always cleared.
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun warningShown() {
        uiState.update { it.copy(warning = null) }
    }

    enum class Warning {
        OnActivate,
        OnDeactivate
    }

    /**
     * expires defaults to the time the first state is built, and copy carries that value forward
     * until a real date arrives.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val period: Period = Period.ZERO,
        val timesPerPeriod: Int = 0,
        val cost: Int = 0,
        val expires: DateTime = DateTime.now(),
        val autoProlong: Boolean? = null,
        val warning: Warning? = null,
        val error: Exception? = null,
    )
}
