/*
 * Holds the state of a top-subscription settings screen in one MutableStateFlow, filled by three
 * coroutines started in init: one loads the search position, one mirrors the current user's
 * profile, and one combines billing and pricing flows to derive period, expiry, renewal count,
 * cost and the next charge date. User actions switch between the Main, Info and Renew screens and
 * raise a confirmation warning for auto-renewal. Only warningAgree calls the billing repository to
 * cancel or restore. Warning and error stay set until warningShown or errorShown clears them.
 */
package ru.dalmenix.search2.activities.top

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
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.exceptions.ErrorChangeSubscriptionStateException
import ru.dalmenix.search2.isTrue
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.PricingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class CloudsTopSubscribeSettingsViewModel : ViewModel() {
    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)
    private val pricingRepository by ServiceDelegate(PricingRepository::class.java)
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)

    /**
     * Loading starts true and is cleared only in the combine collector, so it lasts until both the
     * billing and pricing flows have emitted at least once.
     */
    val uiState = MutableStateFlow(UiState(isLoading = true))

    init {
        viewModelScope.launch {
            uiState.update { it.copy(rate = profilesRepository.fetchSearchPosition()) }
        }

        viewModelScope.launch {
            profilesRepository.profileFlow(profilesRepository.getCurrentUserId()).collectLatest { data ->
                uiState.update { it.copy(profileData = data) }
            }
        }

        viewModelScope.launch {
            combine(
                cloudsBillingRepository.quasaViaSubscriptionsDataFlow.map { it.top },
                pricingRepository.pricingFlow
            ) { top, prices -> top to prices }.collectLatest { (top, prices) ->
                uiState.update { it.copy(isLoading = false) }
                // Period and expiry are only overwritten when non-null, so a null keeps the
                // earlier value or the default (Period.ZERO, or the time the state was created).
                top.activeSubscriptionPeriod?.let { period ->
                    uiState.update { it.copy(period = period) }
                }
                top.activeSubscriptionExpiresDate?.let { expires ->
                    uiState.update { it.copy(expires = expires) }
                }
                // Copied as-is, so it can be null; toggleProlong turns a null here into an error.
                uiState.update { it.copy(autoProlong = top.isAutoUpdate) }
                // With no active subscription id, timesPerPeriod, cost and nextUp keep whatever
                // values they had before this emission.
                val subscriptionId = top.activeSubscriptionId ?: return@collectLatest
                top.subscriptions
                    .firstOrNull { it.id == subscriptionId }
                    ?.timesPerPeriod
                    ?.let { timesPerPeriod ->
                        uiState.update { it.copy(timesPerPeriod = timesPerPeriod) }
                    }

                // Cost is looked up in the pricing map by the active subscription id; a missing
                // entry leaves the previous cost.
                prices.cloudsTop[subscriptionId]?.cost?.let { cost ->
                    uiState.update { it.copy(cost = cost) }
                }
                top.activeSubscription?.let { subscription ->
                    val expires = top.activeSubscriptionExpiresDate ?: return@let
                    var purchaseDate = top.activeSubscriptionPurchaseDate ?: return@let
                    // Step forward by whole billing intervals until the date lies in the future
                    while (purchaseDate <= DateTime.now()) {
                        purchaseDate = purchaseDate.plusDays(subscription.intervalDays)
                    }
                    // When auto-renewal is not on and the next step lands on the expiry day, no
                    // further charge is shown, so nextUp is cleared.
                    if (!top.isAutoUpdate.isTrue() && purchaseDate.toLocalDate() == expires.toLocalDate()) {
                        uiState.update { it.copy(nextUp = null) }
                    } else {
                        uiState.update { it.copy(nextUp = purchaseDate) }
                    }
                }
            }
        }
    }

    fun back() {
        // From Info or Renew this returns to Main; only from Main does it set finish.
        if (uiState.value.screen !== Screen.Main) {
            uiState.update { it.copy(screen = Screen.Main) }
        } else {
            uiState.update { it.copy(finish = true) }
        }
    }

    fun errorShown() {
        uiState.update { it.copy(error = null) }
    }

    fun openInfo() {
        uiState.update { it.copy(screen = Screen.Info) }
    }

    fun openProlong() {
        uiState.update { it.copy(screen = Screen.Renew) }
    }

    fun toggleProlong() {
        // This only asks for confirmation and nothing is sent yet. If autoProlong is still null
        // because billing data hasn't arrived, an error is shown instead.
        when (uiState.value.autoProlong) {
            true -> uiState.update { it.copy(warning = Warning.OnDeactivate) }
            false -> uiState.update { it.copy(warning = Warning.OnActivate) }
            else -> uiState.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
        }
    }

    fun warningAgree() {
        viewModelScope.launch {
            try {
                uiState.update { it.copy(isLoading = true) }
                // Reads autoProlong at the moment of agreement: true cancels the subscription,
                // false restores it, and null counts as a failure. autoProlong itself is not
                // changed here; it only updates when the billing flow emits again.
                val isSuccess = when (uiState.value.autoProlong) {
                    true -> cloudsBillingRepository.cancelTopSubscription()
                    false -> cloudsBillingRepository.restoreTopSubscription()
                    null -> false
                }
                if (!isSuccess) {
                    uiState.update { it.copy(error = ErrorChangeSubscriptionStateException()) }
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope stops the coroutine instead of
                // showing the cancellation as an error.
                throw e
            } catch (e: Exception) {
                e.printStackTrace()
                uiState.update { it.copy(error = e) }
            } finally {
                // Clears loading on success, failure and cancellation alike.
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun warningShown() {
        // warningAgree does not clear the warning, so the screen must call this once the dialog
        // has been handled.
        uiState.update { it.copy(warning = null) }
    }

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
        val finish: Boolean = false,
    )

    enum class Screen {
        Main, Info, Renew
    }

    enum class Warning {
        OnActivate,
        OnDeactivate
    }
}
