/*
 * Runs a card payment screen. It builds one CardPaymentState from values restored from
 * SavedStateHandle, exposes it as a read-only StateFlow, and sends one-off screen events through a
 * buffered channel. Every change goes through updateState, which sets the submitting and loading
 * flags, clears the form when the mode switches from List to Form, and writes mode, submit status
 * and selected card back to saved state so init can restore them. submitPayment marks the state
 * Submitting and launches payCard, and handleResult maps a CloudsResultData to Completed, to Idle
 * with a stored 3DS redirect, or to Idle with an error. A success carrying neither message nor
 * redirect goes to confirmSubscription, which polls subscription status for Top and Vip targets.
 */
package billing.cards

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import cardform.CardFormState
import cardform.CardPaymentForm
import cardlist.CardPaymentStateBuilder
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import app.data.CurrentProfileProvider
import ru.dalmenix.search2.data.CloudsResultData
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.repositories.CloudsBillingRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import ru.dalmenix.search2.utils.MetricaRepository
import ru.dalmenix.search2.utils.RefillAnalytics
import app.links.LazyService
import viewmodel.BaseViewModel
import java.util.concurrent.CancellationException

class CloudsCardPaymentViewModel(savedState: SavedStateHandle) : BaseViewModel() {

    internal val savedState = savedState
    /**
     * requireNotNull throws IllegalArgumentException when the key is absent, so the ViewModel
     * cannot be built without a target or a UI config.
     */
    internal val target = requireNotNull(savedState.get<PlanTarget>("CLOUDS_PAYMENT_TARGET"))
    internal val uiConfig = requireNotNull(savedState.get<CloudsCardUiConfig>("CLOUDS_PAYMENT_UI_CONFIG"))
    internal val repository by LazyService(CloudsBillingRepository::class.java)
    private val profilesRepository by LazyService(ProfilesRepository::class.java)
    private val ownerProfileProvider by LazyService(CurrentProfileProvider::class.java)
    internal val metricaRepository by LazyService(MetricaRepository::class.java)
    /**
     * Holds the current card-collecting coroutine; loadCards cancels it before starting another,
     * so only one collector writes the card list.
     */
    private var job: Job? = null
    /**
     * Set once PostPurchaseNavigator has left the screen after a completed payment.
     */
    var isCardSelected: Boolean = false
    private var pendingCardId: Long? = null
    /**
     * True after recreation only if a non-null selected card id was saved, so the first card
     * emission keeps the restored selection instead of picking the first card.
     */
    private var hasSelectedCard: Boolean = savedState.get<Any>("selected_card_id") != null
    private var cardsLoaded: Boolean = false
    internal var paymentIdem: String = savedState.get<String>("payment_idem")
        ?: System.currentTimeMillis().toString()

    internal val uiState: MutableStateFlow<CardPaymentState>
    val state: StateFlow<CardPaymentState>
    /**
     * Buffered, so trySend in showError and loadCards does not suspend; receiveAsFlow hands each
     * event to a single collector.
     */
    internal val events: Channel<CardScreenIntent>
    val eventFlow: Flow<CardScreenIntent>

    init {
        val savedPhase = savedState.get<CardPaymentState.SubmitStatus>("payment_phase") ?: CardPaymentState.SubmitStatus.Idle
        val savedScreen = savedState.get<CardPaymentState.ScreenMode>("payment_screen")
        // A submission interrupted by process death can't be resumed
        val restartedSubmitting = savedPhase == CardPaymentState.SubmitStatus.Submitting
        val phase = if (restartedSubmitting) CardPaymentState.SubmitStatus.Idle else savedPhase
        val card = savedState.get<String>("card_number") ?: ""
        val date = savedState.get<String>("expiration_date") ?: ""
        val cvc = savedState.get<String>("cvc") ?: ""
        val name = savedState.get<String>("owner_name") ?: ""
        val email = savedState.get<String>("email") ?: ""
        // With nothing saved, remember starts as true.
        val remember = savedState.get<Boolean>("remember") ?: true
        val country = ownerProfileProvider.currentProfile.profileInfo.country
        val profileCountry = country == Country.Belarus
        uiState = MutableStateFlow(
            CardPaymentState(
                mode = savedScreen,
                form = CardFormState(
                    title = uiConfig.title,
                    cardNumber = card,
                    expirationDate = date,
                    cvc = cvc,
                    ownerName = name,
                    email = email,
                    remember = remember,
                    isBelarus = profileCountry
                ),
                card = CardPaymentStateBuilder(
                    title = uiConfig.title,
                    selectedCardId = savedState.get<Long>("selected_card_id")
                ),
                submitStatus = phase
            )
        )
        state = uiState.asStateFlow()
        events = Channel(Channel.BUFFERED)
        eventFlow = events.receiveAsFlow()
        savedState["payment_idem"] = paymentIdem
        // The identity block still sets the derived isSubmitting and isLoading flags and persists
        // mode, phase and selected card on first start; the mode does not change here, so the form
        // is not reset.
        updateState { it }
        loadCards()
        viewModelScope.launch {
            try {
                val profileEmail = profilesRepository.getUserEmail()
                // An email already entered by the user is not overwritten
                if (!savedState.contains("email")) {
                    // The key is written before the state update, so after recreation
                    // contains("email") is true and the prefill is skipped.
                    savedState["email"] = profileEmail
                    updateState { it.copy(form = it.form.copy(email = profileEmail)) }
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so clearing the ViewModel stops the coroutine instead
                // of being swallowed by the generic catch.
                throw error
            } catch (error: Exception) {
                // Prefilling the email is optional
            }
        }
        // Checks savedPhase rather than phase, so polling restarts after recreation when the
        // screen was confirming a subscription.
        if (savedPhase == CardPaymentState.SubmitStatus.ConfirmingSubscription) {
            viewModelScope.launch { confirmSubscription() }
        }
    }

    /**
     * Cases: success with neither message nor redirect confirms the subscription; success with
     * either gives Completed; failure with a redirect stores it and returns to Idle; failure with
     * a message shows that message; failure with neither shows "Unknown error".
     */
    internal suspend fun handleResult(data: CloudsResultData) {
        if (data.success) {
            // refillAttemptId is null unless a Coins submission stored an attempt id.
            RefillAnalytics.complete(refillAttemptId, true)
            if (data.message == null && data.redirect == null) {
                confirmSubscription()
                return
            }
            updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Completed) }
        } else if (data.redirect != null) {
            // Both 3DS keys go into saved state, so the redirect survives process recreation.
            savedState["payment_3ds_redirect"] = data.redirect
            savedState["payment_3ds_launched"] = false
            updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Idle) }
        } else {
            val message = data.message
            if (message != null) {
                val errorType = data.errorType
                try {
                    // A failure while reporting metrics is caught and printed, so the status reset
                    // and error display below still run.
                    metricaRepository.cardPaymentFailed(target, errorType)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
                RefillAnalytics.complete(refillAttemptId, false)
                updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Idle) }
                showError(TaborError.makeErrorWithString(message))
            } else {
                val errorType = data.errorType
                try {
                    metricaRepository.cardPaymentFailed(target, errorType)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
                RefillAnalytics.complete(refillAttemptId, false)
                updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Idle) }
                showError(TaborError.makeErrorWithString("Unknown error"))
            }
        }
    }

    fun submitPayment(card: PaymentCardData? = null, form: CardPaymentForm? = null) {
        if (state.value.isBusy) {
            return
        }
        // The Submitting status is persisted by updateState, and init turns it back into Idle
        // after recreation.
        updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Submitting) }
        if (target is PlanTarget.Coins) {
            // Only Coins targets start an analytics attempt; its id is saved under
            // "refill_analytics_attempt" so refillAttemptId can read it after recreation.
            val attemptId = RefillAnalytics.begin(target.source, target.session, "card", target.coinsAmount, paymentIdem)
            savedState["refill_analytics_attempt"] = attemptId
        }
        viewModelScope.launch {
            payCard(card, form)
        }
    }

    /**
     * Reports a successful attempt, then finishes at once for Coins; Top and Vip wait for an
     * active subscription.
     */
    suspend fun confirmSubscription() {
        RefillAnalytics.complete(refillAttemptId, true)
        if (target is PlanTarget.Coins) {
            updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Completed) }
            return
        }
        pollPaymentStatus()
    }

    suspend fun pollPaymentStatus() {
        updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.ConfirmingSubscription) }
        // Five attempts two seconds apart; an active purchase completes the payment, a failed
        // status request or no active purchase after about ten seconds returns to Idle.
        for (attempt in 0 until MAX_VERIFICATION_ATTEMPTS) {
            // The delay comes before each request, so the first check happens two seconds after
            // polling starts.
            delay(2000L)
            val status = try {
                repository.quasaViaSubscriptionsData()
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                null
            }
            val subscription = when (target) {
                is PlanTarget.Top -> status?.top
                is PlanTarget.Vip -> status?.vip
                is PlanTarget.Coins -> null
            }
            // Keep polling while the status is known but the purchase isn't active yet
            if (status != null && (subscription == null || subscription.activeSubscription == null)) {
                continue
            }
            updateState { it.copy(submitStatus = if (status != null) CardPaymentState.SubmitStatus.Completed else CardPaymentState.SubmitStatus.Idle) }
            return
        }
        // Reached only after all attempts returned a status with no active purchase.
        updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Idle) }
    }

    /**
     * Read from saved state on each access, so it matches the attempt stored before any
     * recreation.
     */
    internal val refillAttemptId: String?
        get() = savedState.get<String>("refill_analytics_attempt")

    fun loadCards() {
        job?.cancel()
        updateState { it.copy(isCardsLoading = true) }
        job = viewModelScope.launch {
            try {
                repository.savedCardsFlow.collect { cards ->
                    val selectedCardId = if (hasSelectedCard) uiState.value.card.selectedCardId else cards.firstOrNull()?.id
                    hasSelectedCard = true
                    updateState {
                        // An empty card list forces Form mode, and if the previous mode was List,
                        // updateState then clears the form.
                        it.copy(
                            mode = if (cards.isEmpty()) CardPaymentState.ScreenMode.Form else it.mode,
                            card = it.card.copy(items = cards, selectedCardId = selectedCardId),
                            isCardsLoading = false
                        )
                    }
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                val taborError = TaborError.wrap(error)
                updateState { it.copy(isCardsLoading = false) }
                // An error is sent as an event only when it is not displayable or carries code 50;
                // otherwise only the loading flag is cleared.
                if (!taborError.isCanDisplay || taborError.hasError(50)) {
                    events.trySend(CardScreenIntent.ShowError(taborError))
                }
            }
        }
    }

    fun showError(error: TaborError) {
        // Displayable errors without code 50 become inline text with a leading "^" removed and
        // status Idle; all others go out as a ShowError event.
        if (error.isCanDisplay && !error.hasError(50)) {
            val text = error.firstErrorText.removePrefix("^")
            updateState { it.copy(submitStatus = CardPaymentState.SubmitStatus.Idle, error = text) }
            return
        }
        events.trySend(CardScreenIntent.ShowError(error))
    }

    fun updateState(block: (CardPaymentState) -> CardPaymentState) {
        val current = uiState.value
        var next = block(current)
        // Switching from the card list to the form starts with a clean form
        if (current.mode == CardPaymentState.ScreenMode.List && next.mode == CardPaymentState.ScreenMode.Form) {
            val form = next.form
            for (key in listOf("card_number", "expiration_date", "cvc", "owner_name")) {
                savedState.remove<Any>(key)
            }
            savedState.remove<Any>("remember")
            // Email is set to an empty string rather than removed, so the init prefill, which
            // checks contains, does not refill it after recreation.
            savedState["email"] = ""
            // Only title, isBelarus and termsAccepted carry over; the other form fields take their
            // CardFormState defaults.
            next = next.copy(
                form = CardFormState(
                    title = uiConfig.title,
                    isBelarus = form.isBelarus,
                    termsAccepted = form.termsAccepted
                )
            )
        }
        // Any status other than Idle, including Completed and ConfirmingSubscription, marks both
        // the form and the card list as submitting.
        val busy = next.submitStatus != CardPaymentState.SubmitStatus.Idle
        uiState.value = next.copy(
            form = next.form.copy(isSubmitting = busy),
            card = next.card.copy(isSubmitting = busy, isLoading = next.isCardsLoading)
        )
        // Written after every update so init can restore the screen mode, submit phase and
        // selection.
        savedState["payment_screen"] = next.mode
        savedState["payment_phase"] = next.submitStatus
        savedState["selected_card_id"] = next.card.selectedCardId
    }

    private companion object {
        /**
         * Five polls with 2000 ms delays give about ten seconds of waiting.
         */
        private const val MAX_VERIFICATION_ATTEMPTS = 5
    }
}
