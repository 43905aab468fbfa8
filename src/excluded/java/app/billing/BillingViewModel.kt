/*
 * Keeps one MutableStateFlow of UiState for a subscription screen and changes it only through
 * copy-based updates. The init block starts three coroutines: one loads the search position into
 * rate, one mirrors the current user's profile, and one combines the top subscription with prices
 * to fill the period, expiry, auto-renew flag, cost, times per period and next charge date. The UI
 * moves between Main, Info and Renew screens, calls syncActivationWarning to ask for confirmation,
 * then calls renewSubscription to flip auto-renewal. Errors and warnings stay in the state until
 * clearError or clearWarning removes them.
 */
package app.billing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.delegates.isTrue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Period
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class BillingViewModel: ViewModel() {
    enum class Screen {
        Main,
        Info,
        Renew
    }
    
    enum class Warning {
        OnActivate,
        OnDeactivate
    }
    
    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    
    data class UiState(
        val isLoading: Boolean = false,
        val profileData: ProfileData? = null,
        val rate: Int = 0,
        val period: Period = Period.ZERO,
        val timesPerPeriod: Int = 0,
        val cost: Int = 0,
        val expires: DateTime = DateTime.now(),
        val nextUp: DateTime? = null,
        val autoProlong: Boolean? = null,
        val warning: Warning? = null,
        val error: Exception? = null,
        val screen: Screen = Screen.Main,
        val finish: Boolean = false
    )
    
    /**
     * Info and Renew both go back to Main. Only on Main does this set finish, so two dismissals
     * from Info are needed to reach finish.
     */
    fun dismissScreen() {
        if (state.value.screen != Screen.Main) {
            state.update { it.copy(screen = Screen.Main) }
        } else {
            state.update { it.copy(finish = true) }
        }
    }
    
    fun clearError() {
        state.update { it.copy(error = null) }
    }
    
    fun showInfoScreen() {
        state.update { it.copy(screen = Screen.Info) }
    }
    
    fun showRenewScreen() {
        state.update { it.copy(screen = Screen.Renew) }
    }
    
    /**
     * The warning describes the opposite of the current setting: with auto-renew on, the user is
     * warned about turning it off. While autoProlong is still null, an error is set instead and
     * any existing warning is left as it is.
     */
    fun syncActivationWarning() {
        val activationWarning = when(state.value.autoProlong) {
            true -> Warning.OnDeactivate
            false -> Warning.OnActivate
            null -> {
                state.update {
                    it.copy(
                        error = ErrorChangeSubscriptionStateException()
                    )
                }
                null
            }
        }
        
        if (activationWarning != null) {
            state.update {
                it.copy(warning = activationWarning)
            }
        }
    }
    
    /**
     * Chooses the call from the current autoProlong: true removes the top subscription and false
     * restores it. Null counts as failure. A false result and a thrown exception both end up in
     * error, and the finally block clears isLoading on every path. autoProlong is not changed
     * here; it changes only when the subscription flow emits again.
     */
    fun renewSubscription() {
        viewModelScope.launch {
            try {
                state.update {
                    it.copy(isLoading = true)
                }
                
                val success = when (state.value.autoProlong) {
                    true -> cloudsBillingRepository.deleteTopSubscription()
                    false -> cloudsBillingRepository.restoreVipSubscription()
                    null -> false
                }
                
                if (!success) {
                    state.update {
                        it.copy(error = ErrorChangeSubscriptionStateException())
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                state.update {
                    it.copy(
                        error = e
                    )
                }
            } finally {
                state.update {
                    it.copy(isLoading = false)
                }
            }
        }
    }
    
    fun clearWarning() {
        state.update { it.copy(warning = null) }
    }
    
    /**
     * This must come before the init block, because Kotlin runs property initializers and init
     * blocks in source order. isLoading starts true until the first subscription and price pair
     * arrives.
     */
    val state = MutableStateFlow(UiState(isLoading = true))
    
    init {
        viewModelScope.launch {
            state.update {
                it.copy(
                    rate = profilesRepository.fetchSearchPosition()
                )
            }
        }
        
        viewModelScope.launch {
            profilesRepository.profileFlow(profilesRepository.currentUserId).collectLatest { profileData ->
                state.update { it.copy(profileData = profileData) }
            }
        }
        
        viewModelScope.launch {
            // combine emits only after both flows have emitted at least once, and emits again when
            // either one changes. collectLatest cancels processing that is still running when a
            // newer pair arrives.
            cloudsBillingRepository.subscriptionsFlow().map { it.top }
                .combine(pricingRepository.pricesFlow) { subscription, prices ->
                subscription to prices
            }.collectLatest { subscriptionsPair ->
                state.update { it.copy(isLoading = false) }
                
                val subscriptions = subscriptionsPair.first
                val prices = subscriptionsPair.second
                
                // Each field gets its own update, so collectors can see partly filled states. A
                // null period or expiry date keeps the earlier value, which starts as Period.ZERO
                // and the construction time.
                subscriptions.period?.let { period ->
                    state.update {
                        it.copy(
                            period = period
                        )
                    }
                }
                
                subscriptions.expiresDate?.let { expires ->
                    state.update {
                        it.copy(
                            expires = expires
                        )
                    }
                }
                
                // This is copied even when null, which makes syncActivationWarning and
                // renewSubscription treat the state as unknown.
                state.update { it.copy(autoProlong = subscriptions.autoUpdate) }
                
                // With no active id, timesPerPeriod, cost and nextUp keep their values from
                // earlier emissions.
                val activeSubscriptionId = subscriptions.activeSubscriptionId ?: return@collectLatest
                val activeSubscription = subscriptions.subscriptions.firstOrNull { it.id == activeSubscriptionId }
                
                activeSubscription?.let { subscription ->
                    state.update { it.copy(timesPerPeriod = subscription.timesPerPeriod) }
                }
                
                prices.cloudsTop[activeSubscriptionId]?.let { cloudPrice ->
                    state.update { state -> state.copy(cost = cloudPrice.cost) }
                }
                
                subscriptions.findActiveSubscription()?.let { subscription ->
                    subscriptions.expiresDate?.let { expiresDate ->
                        subscriptions.purchaseDate?.let { purchaseDate ->
                            // Step forward from the purchase date by whole billing intervals until it is in the future
                            var nextUp = purchaseDate
                            // Because the test is <=, a purchase exactly at the current instant
                            // still moves one interval ahead. Example: with a 30-day interval, a
                            // purchase 40 days ago steps twice and lands 20 days ahead.
                            while (nextUp <= DateTime.now()) {
                                nextUp = nextUp.plusDays(subscription.intervalDays)
                            }
                            
                            // When autoUpdate is not true and the next step falls on the expiry
                            // day, nextUp is cleared instead of shown.
                            if (!subscriptions.autoUpdate.isTrue() &&
                                nextUp.toLocalDate() == expiresDate.toLocalDate()
                            ) {
                                state.update { it.copy(nextUp = null) }
                            } else {
                                state.update { it.copy(nextUp = nextUp) }
                            }
                        }
                    }
                }
            }
        }
    }
}
