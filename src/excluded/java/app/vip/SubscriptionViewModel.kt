/*
 * Keeps the VIP subscription screen state in one MutableStateFlow. On creation it fills that state
 * from the combined billing subscription and price flows. toggleSubscription only turns the
 * current autoProlong flag into a confirmation warning, or into an error while the flag is still
 * unknown. switchSubscription then calls the repository to cancel or restore the subscription,
 * choosing by the same flag. reset clears the error and stopLoading clears the warning.
 */
package app.vip

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.PricingRepository

/**
 * [ViewModel] для экрана подписки платежа
 */
class SubscriptionViewModel : ViewModel() {

    /**
     * While autoProlong is null the prolongation state is unknown, and both toggle paths report an
     * error.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val period: Period = Period.ZERO,
        val timesPerPeriod: Int = 0,
        val cost: Int = 0,
        val expires: DateTime = DateTime.now(),
        val autoProlong: Boolean? = null,
        val warning: SubscriptionEvent? = null,
        val error: Exception? = null,
    )

    enum class SubscriptionEvent {
        OnActivate,
        OnDeactivate
    }

    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)

    /**
     * isLoading starts true and turns false on the first pair, which combine emits only after both
     * flows have emitted.
     */
    val state = MutableStateFlow(UiState(isLoading = true))

    init {
        viewModelScope.launch {
            // Each field is updated separately, so a null period or expiresDate leaves the
            // previous value in place.
            cloudsBillingRepository.subscriptionsFlow.map { it.vip }
                .combine(pricingRepository.pricesFlow) { subscriptions, prices ->
                    subscriptions to prices
                }
                .collectLatest { (sub, prices) ->
                    state.update { it.copy(isLoading = false) }
                    sub.period?.let { period ->
                        state.update { it.copy(period = period) }
                    }
                    sub.expiresDate?.let { expires ->
                        state.update { it.copy(expires = expires) }
                    }

                    state.update { it.copy(autoProlong = sub.autoUpdate) }
                    // With no active subscription id, timesPerPeriod and cost keep their earlier
                    // values, but the loading flag and autoProlong above are still updated.
                    val subId = sub.activeSubscriptionId ?: return@collectLatest
                    sub.subscriptions.find { it.id == subId }?.let {
                        state.update { state ->  state.copy(timesPerPeriod = it.timesPerPeriod) }
                    }
                    // The price is looked up by the same id, and when the id has no price, cost is
                    // left unchanged.
                    prices.cloudsVip[subId]?.let { price ->
                        state.update { it.copy(cost = price.cost) }
                    }
                }
        }
    }

    fun reset() {
        state.update { it.copy(error = null) }
    }

    /**
     * For example, autoProlong true gives OnDeactivate and false gives OnActivate; no repository
     * call happens here.
     */
    fun toggleSubscription() {
        val autoProlong = state.value.autoProlong
        when {
            autoProlong == true -> state.update { it.copy(warning = SubscriptionEvent.OnDeactivate) }
            autoProlong == false -> state.update { it.copy(warning = SubscriptionEvent.OnActivate) }
            else -> state.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
        }
    }

    fun switchSubscription() {
        viewModelScope.launch {
            try {
                state.update { it.copy(isLoading = true) }
                val autoProlong = state.value.autoProlong

                // A null flag, or a repository result of false, ends in
                // ErrorChangeSubscriptionStateException; autoProlong itself changes only through
                // subscriptionsFlow.
                val toggle =  when {
                    autoProlong == true -> cloudsBillingRepository.deleteVipSubscription()
                    autoProlong == false -> cloudsBillingRepository.restoreTopSubscription()
                    else -> false
                }

                if (!toggle) {
                    state.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                state.update { it.copy(error = ex) }
            } finally {
                // Runs after success, error or exception, so the loading flag is cleared on every
                // path.
                state.update { it.copy(isLoading = false) }
            }
        }
    }

    fun stopLoading() {
        // Only the warning is cleared; isLoading is left as it is.
        state.update { it.copy(warning = null) }
    }
}
