/*
 * Exposes billing data from a repository as UI state and runs card and subscription payment
 * requests for a screen. Four repository flows (cards, plans, subscriptions and active
 * subscriptions) are each turned into RepositoryResult loading, success and failure states. The
 * latest list that carries data is also cached in a readable property. Payment actions launch
 * coroutines in viewModelScope and call subscribeTop, subscribeVip or refill with the same
 * per-instance userToken, then publish the outcome on cloudsResult. Exceptions from those launches
 * reach the same stream through exceptionHandler, while card removal reports separately on
 * cardResult.
 */
package app.subscription.ui

import ru.dalmenix.search2.repositories.CloudsBillingRepository
import app.messages.RepositoryResult
import app.paging.TimeUtils
import app.delegates.ServiceDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.Subscription
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class CloudsBillingViewModel : ViewModel() {
    /**
     * Taken once when the view model is built, so every repository call from this instance passes
     * the same value as idem, including repeated taps on the same action.
     */
    private val userToken = TimeUtils.currentTimestamp()

    private val cloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    /**
     * Catches exceptions thrown by the payment launches. handleException is not a suspend
     * function, so it starts a new coroutine to emit the failure into cloudsResultChannel.
     * Referring to that channel, which is declared further down, works because it is only read
     * when an exception actually happens.
     */
    private val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                viewModelScope.launch {
                    exception.printStackTrace()
                    cloudsResultChannel.emit(RepositoryResult.failure(exception))
                }
            }
        }

    /**
     * Holds the last plan list delivered with data by plansState. It stays empty until something
     * collects that state, and the other three cached lists behave the same way with their own
     * states.
     */
    var plans: List<PlanData> = emptyList()
        private set

    var paymentCards: List<PaymentCardData> = emptyList()
        private set

    var subscriptions: List<Subscription> = emptyList()
        private set

    var activeSubscriptions: List<Subscription> = emptyList()
        private set

    /**
     * Each element becomes success, an upstream error becomes one failure value and ends the flow,
     * and loading is emitted first on each start. With WhileSubscribed() and no stop timeout, the
     * repository flow is collected only while the UI collects this state. It restarts, with a new
     * loading, when a collector returns; before any collection the value is empty.
     */
    val paymentCardsState = cloudsBillingRepository.savedCardsFlow
        .map { RepositoryResult.success(it) }
        .catch { exception ->
            emit(RepositoryResult.failure(exception))
        }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { cardsResult ->
            cardsResult.data?.let { paymentCards = it }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    /**
     * Same pipeline as paymentCardsState over plansFlow; plans is updated only from results whose
     * data is non-null, so a result with null data leaves the previous list in place.
     */
    val plansState = cloudsBillingRepository.plansFlow
        .map { RepositoryResult.success(it) }
        .catch { exception ->
            emit(RepositoryResult.failure(exception))
        }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { plansResult ->
            plansResult.data?.let { plans = it }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    /**
     * Same pattern for topSubscriptionsFlow, feeding subscriptions.
     */
    val subscriptionsState = cloudsBillingRepository.topSubscriptionsFlow
        .map { RepositoryResult.success(it) }
        .catch { exception ->
            emit(RepositoryResult.failure(exception))
        }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { subscriptionsResult ->
            subscriptionsResult.data?.let { subscriptions = it }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    /**
     * Same pattern for vipSubscriptionsFlow, feeding activeSubscriptions.
     */
    val activeSubscriptionsState = cloudsBillingRepository.vipSubscriptionsFlow
        .map { RepositoryResult.success(it) }
        .catch { exception ->
            emit(RepositoryResult.failure(exception))
        }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { activeSubscriptionsResult ->
            activeSubscriptionsResult.data?.let { activeSubscriptions = it }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    /**
     * With no replay and no buffer, emit suspends until every current collector takes the value,
     * and a result emitted while nothing collects is dropped, so the screen must be collecting
     * before it triggers removal.
     */
    private val cardResultChannel = MutableSharedFlow<RepositoryResult<PaymentCardData>>()
    val cardResult: SharedFlow<RepositoryResult<PaymentCardData>> = cardResultChannel

    /**
     * Shared outcome stream for every payment action and for exceptionHandler; as with cardResult,
     * results emitted with no collector are lost.
     */
    private val cloudsResultChannel = MutableSharedFlow<RepositoryResult<CloudsResultData>>()
    val cloudsResult: SharedFlow<RepositoryResult<CloudsResultData>> = cloudsResultChannel

    //region TOP
    fun addCard(
        id: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        isOnlyMir: Boolean,
    ) {
        // Runs with exceptionHandler, so a throwing repository call skips the success emit below
        // and a failure is emitted instead.
        viewModelScope.launch(exceptionHandler) {
            // Calls subscribeTop with the full card details; the isOnlyMir flag is passed as
            // remember.
            val result = cloudsBillingRepository.subscribeTop(
                idem = userToken,
                id = id,
                number = number,
                expDate = expDate,
                cvv = cvv,
                name = name,
                email = email,
                remember = isOnlyMir,
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }

    fun editCard(id: String, card: PaymentCardData,) {
        viewModelScope.launch(exceptionHandler) {
            // Uses the subscribeTop overload that takes an existing card object instead of raw
            // details.
            val result = cloudsBillingRepository.subscribeTop(
                idem = userToken,
                id = id,
                card = card
            )

            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }
    //endregion

    //region VIP
    fun subscribeWithNewCard(
        id: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        remember: Boolean,
    ) {
        viewModelScope.launch(exceptionHandler) {
            // Same flow as addCard but through subscribeVip, passing remember through unchanged.
            val result = cloudsBillingRepository.subscribeVip(
                idem = userToken,
                id = id,
                number = number,
                expDate = expDate,
                cvv = cvv,
                name = name,
                email = email,
                remember = remember,
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }

    fun subscribeWithSavedCard(id: String, card: PaymentCardData) {
        viewModelScope.launch(exceptionHandler) {
            // Calls subscribeVip with a saved card; the outcome goes to cloudsResult like the
            // other actions.
            val result = cloudsBillingRepository.subscribeVip(
                idem = userToken,
                id = id,
                card = card
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }
    //endregion

    //region START
    fun addCardById(
        planId: Int,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        isOnlyMir: Boolean,
    ) {
        viewModelScope.launch(exceptionHandler) {
            // refill takes the plan as an Int index rather than a string id; isOnlyMir is again
            // passed as remember.
            val result = cloudsBillingRepository.refill(
                idem = userToken,
                index = planId,
                number = number,
                expDate = expDate,
                cvv = cvv,
                name = name,
                email = email,
                remember = isOnlyMir,
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }

    fun editCardById(planId: Int, cardData: PaymentCardData,) {
        viewModelScope.launch(exceptionHandler) {
            // Card-object overload of refill, with the same index rule.
            val result = cloudsBillingRepository.refill(
                idem = userToken,
                index = planId,
                card = cardData,
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }

    /**
     * Waits two seconds before asking the repository to refresh subscriptions. It is launched
     * without exceptionHandler, so a failure here is not reported on cloudsResult.
     */
    fun refreshAfterDelay() {
        viewModelScope.launch {
            delay(2_000)
            cloudsBillingRepository.refreshCloudPaymentSubscriptions()
        }
    } //endregion

    /**
     * Removes the saved card through the repository and reports on cardResult instead of
     * cloudsResult. Exceptions are caught here rather than by exceptionHandler, and only Exception
     * subclasses are caught.
     */
    fun validateCard(card: PaymentCardData){
        viewModelScope.launch {
            try {
                cloudsBillingRepository.removeSavedCard(card = card)
            } catch (e: Exception) {
                e.printStackTrace()
                cardResultChannel.emit(RepositoryResult.failure(e))
            }
            cardResultChannel.emit(RepositoryResult.success(card))
        }
    }

    //region VIP
    fun registerCard(
        id: String,
        number: String,
        expDate: String,
        cvv: String,
        name: String,
        email: String,
        isOnlyMir: Boolean,
    ) {
        viewModelScope.launch(exceptionHandler) {
            // Same subscribeVip call as subscribeWithNewCard, with isOnlyMir passed as remember.
            val result = cloudsBillingRepository.subscribeVip(
                idem = userToken,
                id = id,
                number = number,
                expDate = expDate,
                cvv = cvv,
                name = name,
                email = email,
                remember = isOnlyMir,
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }

    fun deleteCard(id: String, card: PaymentCardData,) {
        viewModelScope.launch(exceptionHandler) {
            // Same saved-card subscribeVip call as subscribeWithSavedCard.
            val result = cloudsBillingRepository.subscribeVip(
                idem = userToken,
                id = id,
                card = card
            )
            cloudsResultChannel.emit(RepositoryResult.success(result))
        }
    }
    //endregion
}
