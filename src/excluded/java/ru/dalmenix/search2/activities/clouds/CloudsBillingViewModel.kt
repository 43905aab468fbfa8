/*
 * Exposes cloud billing data and payment actions to the UI by wrapping a CloudsBillingRepository
 * obtained through ServiceDelegate. Four repository streams each become a StateFlow of
 * RepositoryResult that starts at empty, emits loading when collected, then success or error, and
 * copies the latest list into a plain property for synchronous reads. Payment calls run in
 * viewModelScope and report on resultFlow, with failures routed there by resultErrorHandler. Card
 * removal reports on its own flow. Both shared flows have no replay, so results emitted while
 * nothing collects are lost.
 */
package ru.dalmenix.search2.activities.clouds

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.Idem
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.PlanData
import ru.dalmenix.search2.data.Subscription
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.RepositoryResult

class CloudsBillingViewModel : ViewModel() {

    /**
     * Generated once per instance and passed unchanged to every refill, subscribeTop and
     * subscribeVip call, so all payment requests from this ViewModel carry the same value.
     */
    private val idem = Idem.generate()

    private val cloudsBillingRepository: CloudsBillingRepository by ServiceDelegate(CloudsBillingRepository::class.java)

    /**
     * The handler cannot suspend, so it launches a fresh coroutine to emit the error. It sees only
     * exceptions from coroutines launched with it, which are the six payment calls.
     */
    private val resultErrorHandler = CoroutineExceptionHandler { _, e ->
        viewModelScope.launch {
            e.printStackTrace()
            _resultFlow.emit(RepositoryResult.error(e))
        }
    }

    /**
     * Holds the last list that plansFlow delivered with data. It stays empty until that flow is
     * collected and keeps its previous value through loading and error results. The other three
     * list properties follow their flows the same way.
     */
    var plans = listOf<PlanData>()
        private set

    var savedCards = listOf<PaymentCardData>()
        private set

    var vipSubscriptions = listOf<Subscription>()
        private set

    var topSubscriptions = listOf<Subscription>()
        private set

    /**
     * WhileSubscribed() with no arguments stops collecting the repository as soon as the last
     * subscriber leaves. On the next subscription it restarts and emits loading again. catch
     * covers only errors from upstream and map, and once it emits error the flow completes, so the
     * StateFlow keeps that error until it is restarted.
     */
    val savedCardsFlow = cloudsBillingRepository.savedCardsFlow
        .map { RepositoryResult.success(it) }
        .catch { emit(RepositoryResult.error(it)) }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { result ->
            result.data?.let { cards ->
                savedCards = cards
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    val plansFlow = cloudsBillingRepository.plansFlow
        .map { RepositoryResult.success(it) }
        .catch { emit(RepositoryResult.error(it)) }
        .onStart { emit(RepositoryResult.loading()) }
        .onEach { result ->
            result.data?.let { plans ->
                this.plans = plans
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), RepositoryResult.empty())

    val vipSubscriptionsFlow = cloudsBillingRepository.vipSubscriptionsFlow
        .map {
            RepositoryResult.success(it)
        }
        .catch {
            emit(RepositoryResult.error(it))
        }
        .onStart {
            emit(RepositoryResult.loading())
        }
        .onEach { result ->
            result.data?.let { subscriptions ->
                vipSubscriptions = subscriptions
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RepositoryResult.empty()
        )

    val topSubscriptionsFlow = cloudsBillingRepository.topSubscriptionsFlow
        .map {
            RepositoryResult.success(it)
        }
        .catch {
            emit(RepositoryResult.error(it))
        }
        .onStart {
            emit(RepositoryResult.loading())
        }
        .onEach { result ->
            result.data?.let { subscriptions ->
                topSubscriptions = subscriptions
            }
        }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            RepositoryResult.empty()
        )

    private val _removeSavedCardFlow = MutableSharedFlow<RepositoryResult<PaymentCardData>>()
    val removeSavedCardFlow: SharedFlow<RepositoryResult<PaymentCardData>> = _removeSavedCardFlow

    private val _resultFlow = MutableSharedFlow<RepositoryResult<CloudsResultData>>()
    val resultFlow: SharedFlow<RepositoryResult<CloudsResultData>> = _resultFlow

    /**
     * Pays with card details entered by hand, passing remember to the repository. On success
     * resultFlow gets the repository's CloudsResultData; a thrown exception goes to
     * resultErrorHandler instead.
     */
    fun refill(index: Int, number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.refill(idem, index, number, expDate, cvv, name, email, remember)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    /**
     * Same as the other refill, but pays with a stored card.
     */
    fun refill(index: Int, cardData: PaymentCardData) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.refill(idem, index, cardData)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    fun refreshCloudPaymentSubscriptions() {
        viewModelScope.launch {
            // Waits 2000 ms before asking the repository to refresh. This launch has no
            // resultErrorHandler, so a failure here is not reported on resultFlow.
            delay(2000)
            cloudsBillingRepository.refreshCloudPaymentSubscriptions()
        }
    }

    /**
     * Subscription counterpart of refill, keyed by id instead of index.
     */
    fun subscribeTop(id: String, number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.subscribeTop(idem, id, number, expDate, cvv, name, email, remember)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    fun subscribeTop(id: String, card: PaymentCardData) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.subscribeTop(idem, id, card)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    fun subscribeVip(id: String, number: String, expDate: String, cvv: String, name: String, email: String, remember: Boolean) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.subscribeVip(idem, id, number, expDate, cvv, name, email, remember)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    /**
     * Like subscribeTop with a stored card, but calls the repository's VIP variant.
     */
    fun subscribeVip(id: String, card: PaymentCardData) {
        viewModelScope.launch(resultErrorHandler) {
            val data = cloudsBillingRepository.subscribeVip(idem, id, card)
            _resultFlow.emit(RepositoryResult.success(data))
        }
    }

    /**
     * Errors are caught here, not by resultErrorHandler, and go only to removeSavedCardFlow.
     * savedCards is not edited here; it changes only when the repository's savedCardsFlow emits a
     * new list.
     */
    fun removeSavedCard(card: PaymentCardData) {
        viewModelScope.launch {
            try {
                cloudsBillingRepository.removeSavedCard(card)
            } catch (e: Exception) {
                e.printStackTrace()
                _removeSavedCardFlow.emit(RepositoryResult.error(e))
            }
            // Успешный результат отправляется и после ошибки.
            _removeSavedCardFlow.emit(RepositoryResult.success(card))
        }
    }
}
