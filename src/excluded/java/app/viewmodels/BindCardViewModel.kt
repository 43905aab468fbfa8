/*
 * Runs a card-binding screen in steps: the user enters a card number, then expiration date and
 * cvn, then the card is submitted and the screen shows progress and the outcome. The current step
 * lives in `state`, which onBackPressed, updateNextEnabled, saveState and bindButton all branch
 * on. Entered values build up in cardData through callbacks handed to the input presenters, and
 * saveState/restoreState carry the step and data through a Bundle. Error messages come from three
 * sources (the shared store's general state, mapped payment failures and field validation) and are
 * merged into errorMessage. bindCard moves to BINDING and dispatches a card-add flow, whose
 * callback doneBinding moves to DONE or back to CARD_DETAILS.
 */
package app.viewmodels

import app.payment.card.CardAddFlow
import app.payment.card.Completed
import app.payment.card.PaymentStarter
import pay.analytics.EventSink
import analytics.MetricaEvent
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.IntRange
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import checkout.state.CardBindingState
import checkout.state.GeneralState
import models.CardBindingData
import checkout.PayResult
import pay.R
import payment.CardNumberValidator
import app.payment.CustomErrorMessage
import payment.CvnValidator
import payment.ExpirationDateValidator
import app.payment.FailureKind
import app.payment.NetworkError
import app.payment.Trigger
import app.ui.form.ButtonPresenter
import presenters.CardNumberPresenter
import app.ui.form.ErrorPresenter
import presenters.ExpirationDateInputController
import app.ui.form.TextInputController
import app.ui.form.ToolbarPresenter
import store.ActionStore
import validation.CardNumberFormatter
import validation.CheckoutArgsCodec
import app.viewmodels.BindCardViewModel.Step.BINDING
import app.viewmodels.BindCardViewModel.Step.CARD_DETAILS
import app.viewmodels.BindCardViewModel.Step.CARD_NUMBER
import app.viewmodels.BindCardViewModel.Step.DONE
import views.BackButtonView
import views.BindCardButtonContract
import views.CardNumberField
import views.EditableFieldView
import views.ErrorView
import views.ExpirationDateField

/**
 * Store access, navigation (goBack, openDetails) and delayed work (postpone) all go through
 * parentViewModel; the view model keeps no store of its own.
 */
internal class BindCardViewModel(
    application: Application,
    private val parentViewModel: MainViewModel,
    private val metrica: EventSink
) : BaseViewModel(application) {

    /**
     * A getter rather than a stored field, so every access reads parentViewModel.store at that
     * moment.
     */
    private val session: ActionStore get() = parentViewModel.store

    /**
     * Steps in the order of the normal flow.
     */
    enum class Step {
        CARD_NUMBER,
        CARD_DETAILS,
        BINDING,
        DONE
    }

    private val headerPresenter = ToolbarPresenter()
    private val bindButtonPresenter = ButtonPresenter()
    /**
     * Formats input with the collapsed card-number style and uses the application resources for
     * its text.
     */
    private val cardNumberPresenter = CardNumberPresenter(
        numberValidator = CardNumberValidator(),
        numberFormatter = CardNumberFormatter(CardNumberFormatter.Style.CARD_NUMBER_COLLAPSED_INPUT),
        resources = application.resources
    )
    private val cvnPresenter = TextInputController(
        validator = CvnValidator()
    )
    private val expirationDatePresenter = ExpirationDateInputController(
        inputValidator = ExpirationDateValidator()
    )
    private val errorTextPresenter = ErrorPresenter()

    /**
     * Starts false and changes only in updateNextEnabled. bindButton reads it with !!, which
     * relies on this non-null initial value.
     */
    private val _nextEnabled = MutableLiveData(false)
    val nextEnabled: LiveData<Boolean>
        get() = _nextEnabled

    /**
     * Starts at CARD_NUMBER and is never set to null, which the !! reads in onBackPressed,
     * saveState and updateNextEnabled rely on.
     */
    private val _state = MutableLiveData(CARD_NUMBER)
    val state: LiveData<Step>
        get() = _state

    /**
     * Payment-failure message set by showError and reset to null by the delayed block in
     * onRetryCardDetails.
     */
    private val errorResId = MutableLiveData<Int?>(null)
    /**
     * Validation message from the three input fields' error callbacks; a null from a field clears
     * it.
     */
    private val generalErrorRes = MutableLiveData<Int?>(null)
    /**
     * Every emission from any of the three sources calls updateGeneralError with that source's
     * index (1 = store, 2 = payment failure, 3 = validation). The value stays null until a source
     * emits.
     */
    val errorMessage: LiveData<Int?> = MediatorLiveData<Int?>().run {
        // No store error maps to null, a PayResult.Error to its own message resource, and a
        // PayResult.Token to the network-error string.
        val generalErrorSource = Transformations.map(session.state.general) { generalState ->
            when (val errorData = generalState.error) {
                null -> null
                is PayResult.Error -> errorData.error.details.messageRes
                is PayResult.Token -> R.string.error_network
            }
        }
        addSource(generalErrorSource) { updateGeneralError(this, this@BindCardViewModel, generalErrorSource, it, 1) }
        addSource(errorResId) { updateGeneralError(this, this@BindCardViewModel, generalErrorSource, it, 2) }
        addSource(generalErrorRes) { updateGeneralError(this, this@BindCardViewModel, generalErrorSource, it, 3) }
        value = null
        this
    }

    /**
     * Non-null only while the store's general error is a PayResult.Token. Any other error, or
     * none, gives null.
     */
    private val _cardInfo = Transformations.map(session.state.general) {
        it.error as? PayResult.Token
    }
    val cardInfo: LiveData<PayResult.Token?>
        get() = _cardInfo

    /**
     * Replaced as a whole through copy on each edit. bindCard submits it, saveState persists it,
     * and the bind*Input methods prefill fields from it.
     */
    private var cardData = CardBindingData.empty()
    /**
     * These getters call validate on every read; nothing is cached.
     */
    val cardNumberState: CustomErrorMessage get() = cardNumberPresenter.validate()
    val cvnState: CustomErrorMessage get() = cvnPresenter.validate()
    val expirationState: CustomErrorMessage get() = expirationDatePresenter.validate()

    /**
     * Back on the first step logs the cancel event and leaves the screen through the parent.
     */
    private fun onCardNumberBack() {
        metrica.onEvent(MetricaEvent.CardBindingCancelled)
        parentViewModel.goBack()
    }

    /**
     * True only when the binding state is a CardBindingState with cardDetails or show3DS set. A
     * null or differently typed value gives false.
     */
    private fun hasBindingError(): Boolean {
        val error = (session.state.cardBinding.value as? CardBindingState)
            ?.let { it.cardDetails != null || it.show3DS != null }
        return error ?: false
    }

    /**
     * True when whichever detail field has focus is complete. For example, focus in a fully typed
     * expiration date gives true even while cvn is empty.
     */
    private fun isCardDetailsFilled(): Boolean {
        return expirationDatePresenter.hasFocus() && expirationDatePresenter.isComplete() ||
            cvnPresenter.hasFocus() && cvnPresenter.isComplete()
    }

    /**
     * Covers the case where neither field has focus but both are complete.
     */
    private fun isCvnCompleteWithoutFocus(): Boolean {
        return !expirationDatePresenter.hasFocus() && !cvnPresenter.hasFocus() &&
            expirationDatePresenter.isComplete() && cvnPresenter.isComplete()
    }

    /**
     * Each listed kind except network also logs CardBindingFailed. Network and any unlisted kind
     * show a message without that event. Every path goes through showError.
     */
    private fun handlePaymentError(error: NetworkError) {
        when (error.kind) {
            FailureKind.network -> showError(R.string.error_network)
            FailureKind.fail_3ds -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_3ds)
            }
            FailureKind.expired_card -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_expired_card)
            }
            FailureKind.restricted_card -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_restricted_card)
            }
            FailureKind.payment_cancelled, FailureKind.user_cancelled -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_cancelled)
            }
            FailureKind.authorization, FailureKind.payment_authorization_reject -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_authorization)
            }
            FailureKind.limit_exceeded -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_limit_exceeded)
            }
            FailureKind.not_enough_funds -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_not_enough_funds)
            }
            FailureKind.payment_timeout -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_payment_timeout)
            }
            FailureKind.payment_gateway_technical_error -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_gateway)
            }
            FailureKind.invalid_processing_request -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_invalid_request)
            }
            FailureKind.transaction_not_permitted -> {
                metrica.onEvent(MetricaEvent.CardBindingFailed)
                showError(R.string.error_not_permitted)
            }
            else -> {
                showError(R.string.error_general)
            }
        }
    }

    private fun handleDiehardError(error: NetworkError) {
        handlePaymentError(error)
    }

    /**
     * diehard and mobile_backend triggers both end in handlePaymentError. Any other trigger gets
     * the general message.
     */
    private fun handleErrorByType(error: NetworkError) {
        when (error.trigger) {
            Trigger.diehard -> handleDiehardError(error)
            Trigger.mobile_backend -> handleMobileBackendError(error)
            else -> showUnknownError()
        }
    }

    /**
     * Throwables other than NetworkError go to handleError together with parentViewModel.
     */
    private fun handleThrowable(error: Throwable) {
        if (error is NetworkError) {
            handleErrorByType(error)
        } else {
            handleError(error, parentViewModel)
        }
    }

    private fun handleMobileBackendError(error: NetworkError) {
        handlePaymentError(error)
    }

    private fun showUnknownError() {
        showError(R.string.error_general)
    }

    /**
     * Besides setting the message, this immediately schedules onRetryCardDetails, so a payment
     * error is later cleared through parentViewModel.postpone.
     */
    private fun showError(@StringRes messageRes: Int) {
        errorResId.value = messageRes
        onRetryCardDetails()
    }

    private fun signalValidationError(@StringRes error: Int?) {
        generalErrorRes.value = error
    }

    // Shows the changed source's error, falling back to the other two sources in a fixed order.
    private fun updateGeneralError(
        data: MediatorLiveData<Int?>,
        vm: BindCardViewModel,
        errorMessage: LiveData<Int?>,
        error: Int?,
        @IntRange(from = 1, to = 3) i: Int
    ) {
        // Example: while validation holds a message, a payment error arriving on source 2 is
        // shown. When errorResId later returns to null, case 2 falls back to the store's message
        // and then to the validation message.
        data.value = when (i) {
            1 -> error ?: vm.errorResId.value ?: vm.generalErrorRes.value
            2 -> error ?: errorMessage.value ?: vm.generalErrorRes.value
            3 -> error ?: errorMessage.value ?: vm.errorResId.value
            else -> null
        }
    }

    /**
     * Completion callback of the card-add flow. On failure the error is reported first, then the
     * step returns to CARD_DETAILS so the details can be edited and sent again.
     */
    private fun doneBinding(error: Throwable?) {
        if (error == null) {
            _state.value = DONE
        } else {
            handleThrowable(error)
            _state.value = CARD_DETAILS
        }
    }

    /**
     * Reached by back during BINDING. It logs the cancel event, dispatches a payment-start action
     * built from the checkout arguments and returns to CARD_DETAILS.
     */
    private fun onBindingStarted() {
        metrica.onEvent(MetricaEvent.CardBindingCancelled)
        session.dispatch(PaymentStarter.create(settings.checkoutArguments))
        _state.value = CARD_DETAILS
    }

    /**
     * These setters are handed as callbacks to the presenters in the bind*Input methods.
     */
    private fun updateCardNumber(cardNumber: String) {
        cardData = cardData.copy(cardNumber = cardNumber)
    }

    private fun updateCvn(cvn: String) {
        cardData = cardData.copy(cvn = cvn)
    }

    /**
     * The date is stored as separate month and year fields of cardData.
     */
    private fun updateExpirationDate(date: ExpirationDateInputController.Date) {
        cardData = cardData.copy(expirationMonth = date.month, expirationYear = date.year)
    }

    /**
     * Called by the card-number presenter when entry is done; it stores the number and then
     * advances.
     */
    private fun onCardNumberInputDone(cardNumber: String) {
        updateCardNumber(cardNumber)
        showCardDetailsStep()
    }

    /**
     * Hands a block to parentViewModel.postpone with the postpone_delay integer; that block
     * dispatches Completed to the store.
     */
    fun onRetryCardNumber() {
        parentViewModel.postpone(resources2.getInteger(R.integer.postpone_delay)) {
            session.dispatch(Completed)
        }
    }

    /**
     * The postponed block clears only errorResId; the store and validation messages stay as they
     * are.
     */
    fun onRetryCardDetails() {
        parentViewModel.postpone(resources2.getInteger(R.integer.postpone_delay)) {
            errorResId.value = null
        }
    }

    /**
     * Switches how the card-number presenter displays the number; isCardNumberFull reads this mode
     * back.
     */
    fun setCardNumberFull() {
        cardNumberPresenter.inputMode = CardNumberField.InputMode.FULL
    }

    fun setCardNumberMasked() {
        cardNumberPresenter.inputMode = CardNumberField.InputMode.MASKED
    }

    fun isCardNumberFull(): Boolean = cardNumberPresenter.inputMode == CardNumberField.InputMode.FULL

    /**
     * "Enabled" here means the field's input is complete. Validity is checked separately by
     * isCvnValid and isExpirationValid.
     */
    fun isCvnInputEnabled(): Boolean = cvnPresenter.isComplete()

    fun isExpirationInputEnabled(): Boolean = expirationDatePresenter.isComplete()

    fun isCvnValid(): Boolean = cvnPresenter.isValid()

    fun isExpirationValid(): Boolean = expirationDatePresenter.isValid()

    /**
     * postValue applies the step later on the main thread, so state.value read right after still
     * shows the old step.
     */
    fun showCardNumberStep() {
        _state.postValue(CARD_NUMBER)
    }

    fun showCardDetailsStep() {
        _state.postValue(CARD_DETAILS)
    }

    /**
     * Always returns true, so the caller treats back as handled in every step.
     */
    fun onBackPressed(): Boolean {
        when (state.value!!) {
            CARD_NUMBER -> onCardNumberBack()
            CARD_DETAILS -> showCardNumberStep()
            BINDING -> onBindingStarted()
            DONE -> parentViewModel.openDetails()
        }
        return true
    }

    /**
     * These three handlers only recompute nextEnabled; none of them changes the step.
     */
    fun onCardDetailsBack() {
        updateNextEnabled()
    }

    fun onBindingBack() {
        updateNextEnabled()
    }

    fun onDoneBack() {
        updateNextEnabled()
    }

    /**
     * With a bundle, a saved BINDING step is kept only when hasBindingError() is true; otherwise
     * it becomes CARD_DETAILS. A missing step becomes CARD_NUMBER. Without a bundle, the step
     * follows whether cardData already holds a card number.
     */
    fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            _state.value = (CheckoutArgsCodec.readStep(bundle) ?: CARD_NUMBER).takeIf {
                !(it == BINDING && !hasBindingError())
            } ?: CARD_DETAILS
            cardData = CheckoutArgsCodec.readCardData(bundle) ?: CardBindingData.empty()
        } else {
            _state.value = if (cardData.isCardNumberEmpty()) CARD_NUMBER else CARD_DETAILS
        }
    }

    /**
     * Paired with restoreState; it writes the same step and card data that restoreState reads.
     */
    fun saveState(bundle: Bundle) {
        CheckoutArgsCodec.writeStep(bundle, state.value!!)
        CheckoutArgsCodec.writeCardData(bundle, cardData)
    }

    /**
     * The value is computed at call time, not observed, so it must be called again after input,
     * focus or step changes.
     */
    fun updateNextEnabled() {
        _nextEnabled.value = when (state.value!!) {
            CARD_NUMBER -> {
                cardNumberPresenter.isComplete()
            }
            CARD_DETAILS -> {
                // Example: both fields complete and unfocused passes through the second check,
                // while a complete field that has focus passes through the first.
                isCardDetailsFilled() || isCvnCompleteWithoutFocus()
            }
            BINDING, DONE -> {
                false
            }
        }
    }

    /**
     * Prefills the field when cardData already has a number. Either way, completion goes to
     * onCardNumberInputDone and errors go into generalErrorRes.
     */
    fun bindCardNumberInput(cardNumberInput: CardNumberField) {
        val inputState = when (cardData.hasCardNumber()) {
            true -> CardNumberPresenter.State.Filled(cardData.cardNumber, ::onCardNumberInputDone)
            false -> CardNumberPresenter.State.Empty(::onCardNumberInputDone)
        }
        cardNumberPresenter.bind(inputState, cardNumberInput)
        cardNumberInput.setOnError { signalValidationError(it) }
    }

    /**
     * Removes the error callback before unbinding so a detached field no longer writes validation
     * messages.
     */
    fun unbindCardNumberInput(cardNumberInput: CardNumberField) {
        cardNumberInput.setOnError(null)
        cardNumberPresenter.unbind(cardNumberInput)
    }

    /**
     * Each cvn edit is copied straight into cardData through updateCvn.
     */
    fun bindCvnInput(cvnInput: EditableFieldView) {
        val inputData = TextInputController.Config(::updateCvn)
        cvnPresenter.bind(inputData, cvnInput)
        cvnInput.setOnError { signalValidationError(it) }
    }

    fun unbindCvnInput(cvnInput: EditableFieldView) {
        cvnInput.setOnError(null)
        cvnPresenter.unbind(cvnInput)
    }

    /**
     * Prefills the date from cardData; edits flow back through updateExpirationDate.
     */
    fun bindExpirationInput(expirationDateInput: ExpirationDateField) {
        val dateInput = ExpirationDateInputController.State(
            ExpirationDateInputController.Date.from(cardData),
            ::updateExpirationDate
        )
        expirationDatePresenter.bind(dateInput, expirationDateInput)
        expirationDateInput.setOnError { signalValidationError(it) }
    }

    fun unbindExpirationInput(expirationDateInput: ExpirationDateField) {
        expirationDateInput.setOnError(null)
        expirationDatePresenter.unbind(expirationDateInput)
    }

    /**
     * The toolbar's back button runs the same logic as the system back press.
     */
    fun bindHeader(header: BackButtonView) {
        headerPresenter.update(ToolbarPresenter.State.Back(::onBackPressed), header)
    }

    /**
     * Checks run in order: any payment or store error shows Failure in every step, then BINDING
     * shows progress and DONE shows success. The two input steps show a normal button. On
     * CARD_DETAILS the cvn caption is used once both detail fields are complete. A null step binds
     * nothing.
     */
    fun bindButton(bindContext: Context, bindCardButton: BindCardButtonContract, onClick: () -> Unit) {
        val buttonState = when {
            errorResId.value != null || (session.state.general.value as? GeneralState)?.error != null -> {
                ButtonPresenter.State.Failure(bindContext.getString(R.string.card_binding_failure))
            }
            state.value == BINDING -> {
                ButtonPresenter.State.Progress(bindContext.getString(R.string.card_binding_progress))
            }
            state.value == DONE -> {
                ButtonPresenter.State.Success(bindContext.getString(R.string.card_binding_success))
            }
            state.value == CARD_NUMBER || state.value == CARD_DETAILS -> {
                ButtonPresenter.State.Normal(
                    bindContext.getString(
                        when {
                            isCvnInputEnabled() && isExpirationInputEnabled() && state.value == CARD_DETAILS -> R.string.card_binding_cvn_caption
                            else -> R.string.card_binding_caption
                        }
                    ),
                    isEnabled = nextEnabled.value!!,
                    onClick = onClick
                )
            }
            else -> null
        }
        buttonState?.let { bindButtonPresenter.bind(it, bindCardButton) }
    }

    /**
     * Resolves the merged resource id to text; a null id passes a null message to the presenter.
     */
    fun bindErrorText(bindContext: Context, errorTextView: ErrorView) {
        val message = errorMessage.value?.let {
            bindContext.getString(it)
        }
        errorTextPresenter.showError(ErrorPresenter.Message(message), errorTextView)
    }

    /**
     * The step is set to BINDING before dispatch so bindButton shows progress. The flow gets
     * session::dispatch to send further actions and doneBinding to report the outcome.
     */
    fun bindCard() {
        _state.value = BINDING
        session.dispatch(
            CardAddFlow.create(
                cardData.toNewCard(),
                settings.apiClient,
                settings.checkoutArguments,
                session::dispatch,
                settings.initChallenge,
                ::doneBinding
            )
        )
    }

    /**
     * Builds only BindCardViewModel, passing it the same application, parent and event sink.
     */
    class Factory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: EventSink
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            when (modelClass) {
                BindCardViewModel::class.java -> BindCardViewModel(application, parentViewModel, metrica)
                else -> null
            } as T
    }
}
