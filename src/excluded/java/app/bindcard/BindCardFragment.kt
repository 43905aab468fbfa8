/*
 * Hosts the screen where the user enters a new payment card's number, expiry date and CVN, and
 * then starts binding that card. onViewCreated finds the views and restores state, attaches the
 * three input controllers held by the view model, and wires every input's keyboard action to
 * bindCardButtonTapped. That method moves from CARD_NUMBER to CARD_DETAILS to BINDING. In BINDING
 * it encrypts the card fields and sends them through a promise chain whose listeners report back
 * to the view model's session. onDestroyView detaches the same controllers in reverse, so each
 * attach must be matched by a detach before the view is created again.
 */
package app.bindcard

import payment.BindErrorHandler
import payment.BindResponseHandler
import payment.BindSuccessMapper
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import bk.ShowKeyboardRunnable
import bk.Views
import bl.RequestHandle
import com.yandex.pay.core.ui.views.BindCardButton
import com.yandex.pay.core.ui.views.CardNumberInput
import com.yandex.pay.core.ui.views.CvnInput
import com.yandex.pay.core.ui.views.ExpirationDateInput
import com.yandex.pay.core.ui.views.HeaderView
import app.callbacks.CancellationToken
import ui.runtime.helpers.PostedTask
import kotlin.jvm.internal.Ref
import qj.BindCardOperation
import qj.BindCompletion
import qj.BindResultListener
import qj.BindStatusListener
import qk.CardNumberInputController
import qk.HeaderViewController
import rm.LazyFactory
import rm.LazyMode
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.RepositoryUtils
import app.common.CardNumbers
import payment.ui.BindCardViewModel
import payment.ui.BindCardViewModel.CardBindingState
import payment.ui.BindingDependencies
import payment.ui.ClearStateRunnable
import payment.ui.ClientStep
import payment.ui.SessionUpdater
import vj.ConnectionLayoutBinding
import app.di.CoreComponentHolder
import app.async.Callbacks
import app.async.Promise
import app.async.Promises
import app.async.RequestParams
import app.async.TaskPromise
import app.placeholder2.Strings
import checkout.Analytics
import checkout.CardNetwork
import app.cardbinding.BindCardRequest
import app.cardbinding.ResponseCallback
import app.cardbinding.ResponseParser

/**
 * The view model outlives the view, but its controllers hold direct view references, so this class
 * attaches them per view and must detach them again in onDestroyView.
 */
internal class BindCardFragment : ViewModelFragment<BindCardViewModel>(R.layout.yandexpay_bind_card_fragment), Action {

    /**
     * Non-null only between onViewCreated and onDestroyView; code outside that window that reads
     * requireBinding throws.
     */
    private var binding: ConnectionLayoutBinding? = null
    /**
     * Resolved on first use; it throws IllegalStateException if the holder has no component yet,
     * so the view model factory below can only run after the holder is set.
     */
    private val coreComponent by LazyFactory.create(LazyMode.NONE) {
        CoreComponentHolder.component
            ?: throw IllegalStateException("You need to initialize Y.Pay SDK. Call YandexPayLib.initialize() before using our SDK")
    }
    /**
     * Runs the delayed task posted by perform on the main thread; onStop clears it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The factory receives the application, payViewModel and the core configuration, so the view
     * model is built on first access with those three.
     */
    private val viewModel: BindCardViewModel by viewModels {
        BindCardViewModel.Factory(
            requireActivity().application,
            payViewModel,
            coreComponent.configuration()
        )
    }
    /**
     * Throws IllegalArgumentException when the view is not created, instead of letting a null
     * binding spread.
     */
    private val requireBinding get() = requireNotNull(binding)

    /**
     * Shared by the bind button and by the keyboard action of every input, so one tap handler
     * drives the whole form depending on the current state.
     */
    fun bindCardButtonTapped() {
        // The state must already be set, as onViewCreated does; a null value throws here.
        when (viewModel.stateLiveData.value!!) {
            CardBindingState.CARD_NUMBER -> {
                val error = viewModel.cardNumberController.validationError()
                if (error == null) {
                    // Posted rather than set, so the switch to CARD_DETAILS is applied on a later
                    // main-thread pass, after this handler returns.
                    viewModel.stateLiveData.postValue(CardBindingState.CARD_DETAILS)
                } else {
                    requireBinding.cardNumberInput.b(error)
                }
            }

            // Binding starts only when both expiry and CVN pass validation; otherwise the focused
            // field's error is shown, or focus moves on.
            CardBindingState.CARD_DETAILS -> {
                if (viewModel.expirationDateController.validationError() == null &&
                    viewModel.cvnController.validationError() == null
                ) {
                    // Focus is cleared and the keyboard hidden before the state change, so no
                    // field stays editable while the request runs.
                    hideKeyboard()
                    val vm = viewModel
                    // Set synchronously, so a second tap that arrives before the request ends
                    // falls into the empty BINDING branch and sends nothing.
                    vm.stateLiveData.value = CardBindingState.BINDING
                    val payViewModel = vm.payViewModel
                    val session = payViewModel.session
                    val cardDetails = vm.cardDetails
                    val cardNumber = cardDetails.number
                    val monthString = cardDetails.month.toString()
                    val yearString = cardDetails.year.toString()
                    val cvn = cardDetails.cvn
                    // This token is handed to the session's active operation.
                    val cancellationToken = CancellationToken()
                    val dispatcher = BindingDependencies.get().dispatcher()
                    val api = BindingDependencies.get().api()
                    val sessionUpdater = SessionUpdater(payViewModel.session)
                    val callbackExecutor = BindingDependencies.get().callbackExecutor
                    val onDone = vm::doneBinding
                    val finished = kotlin.jvm.internal.z_2()
                    // The completion callback needs a reference to itself.
                    val completionRef = Ref.ObjectRef<Any?>()
                    // completionRef is the single holder that both listeners below read, so all of
                    // them reach the same completion object.
                    completionRef.element = BindCompletion(completionRef, sessionUpdater, finished, onDone)
                    val resultListener = BindResultListener(callbackExecutor, finished, sessionUpdater, completionRef)
                    val statusListener = BindStatusListener(callbackExecutor, sessionUpdater, dispatcher, completionRef)
                    val client = api.client
                    // Wraps the api and the result listener; it is passed to the last step of the
                    // request chain.
                    val responseHandler = BindResponseHandler(api, resultListener)
                    client.requestHandle = RequestHandle()
                    // The trace is named bind_new_card and, below, is given the final request
                    // promise.
                    val trace = Analytics.startTrace("bind_new_card")
                    val endpoint = client.config.endpoint
                    // The four card fields are gathered under fixed key names. The request
                    // receives only the encrypted string built from them, not this map.
                    val params = RequestParams(null)
                    params.put("cvn", cvn)
                    params.put("card_number", cardNumber)
                    params.put("expiration_year", yearString)
                    params.put("expiration_month", monthString)
                    val encrypted = client.encryptor.encrypt(params)
                    // A failed encryption becomes an already rejected promise, so the error still
                    // reaches BindErrorHandler through the same subscription as network errors.
                    val promise = if (encrypted.isFailure()) {
                        val error = encrypted.failure
                        // A failure result must carry an error value; the null check guards the
                        // rejected promise.
                        RepositoryUtils.checkNotNull(error)
                        Promises.rejected(error)
                    } else {
                        val requestBuilder = client.requestBuilder
                        val data = encrypted.success() as String
                        val request = BindCardRequest(requestBuilder, data)
                        val on = Promises.defaultExecutor
                        // Three mapped stages run in order: sending the request, parsing the
                        // response, then passing it to the response handler. Each stage runs only
                        // if the one before it succeeded.
                        val sent = Promise.map(TaskPromise(on, request), ClientStep(1, client), null, 5)
                        val parsed = Promise.map(sent, ResponseParser(client), null, 5)
                        Promise.map(parsed, ResponseCallback(client, responseHandler), null, 5)
                    }
                    trace.track(promise)
                    // Success goes through BindSuccessMapper to the status listener.
                    // Callbacks.NO_OP ignores the final value, and failures from any stage go to
                    // BindErrorHandler.
                    val mapped = promise.flatMap(BindSuccessMapper(statusListener))
                    Promise.subscribe(mapped, Callbacks.NO_OP, BindErrorHandler(statusListener), 1)
                    // Registered after the chain is built, so the session records this bind as its
                    // current operation.
                    session.setActiveOperation(BindCardOperation(cancellationToken))
                    return
                }
                // Validation failed. Only the focused field's error is shown, so the user is not
                // shown errors for fields they have not reached yet.
                if (requireBinding.expirationInput.hasFocus) {
                    val error = viewModel.expirationDateController.validationError()
                    if (error != null) {
                        requireBinding.expirationInput.b(error)
                        return
                    }
                } else if (requireBinding.cvnInput.hasFocus) {
                    val error = viewModel.cvnController.validationError()
                    if (error != null) {
                        requireBinding.cvnInput.b(error)
                        return
                    }
                } else if (requireBinding.cardNumberInput.hasFocus) {
                    val error = viewModel.cardNumberController.validationError()
                    if (error != null) {
                        requireBinding.cardNumberInput.b(error)
                        return
                    }
                }
                // Reached when the focused field is valid or no input has focus; focus then moves
                // toward the field that is still invalid.
                focusEmptyField()
            }

            // Taps are ignored while a bind request is in flight.
            CardBindingState.BINDING -> {
            }
        }
    }

    /**
     * Moves focus between expiry and CVN only; the card number field is never chosen here.
     */
    fun focusEmptyField() {
        val expirationInput = requireBinding.expirationInput
        val expirationValid = viewModel.expirationDateController.isValid()
        val cvnInput = requireBinding.cvnInput
        val cvnValid = viewModel.cvnController.isValid()
        // Both fields are valid, so there is nothing to focus.
        if (expirationValid && cvnValid) {
            return
        }
        // Example: expiry is valid and focused while the CVN is empty, so focus and the keyboard
        // move to the CVN.
        if (expirationValid && expirationInput.hasFocus) {
            val nextInput: View = cvnInput.b.c
            nextInput.requestFocus()
            nextInput.post(ShowKeyboardRunnable(0, nextInput))
            return
        }
        // The reverse case: CVN is valid and focused, so focus moves back to the invalid expiry
        // field. Any other mix of focus and validity changes nothing.
        if (cvnValid && cvnInput.hasFocus) {
            val nextInput: View = expirationInput.b.c
            nextInput.requestFocus()
            nextInput.post(ShowKeyboardRunnable(0, nextInput))
        }
    }

    /**
     * The flag is inverted once and applied to the button and all three inputs, so they are always
     * enabled or disabled together.
     */
    fun setButtonsEnabled(enabled: Boolean) {
        with(requireBinding) {
            val disabled = !enabled
            bindButton.setDisabled(disabled)
            cardNumberInput.setDisabled(disabled)
            expirationInput.setDisabled(disabled)
            cvnInput.setDisabled(disabled)
        }
    }

    /**
     * Both fields and their two spacers are toggled together, so the layout never shows a gap
     * without its field.
     */
    fun setCardDetailsVisible(visible: Boolean) {
        Views.setVisible(requireBinding.expirationInput, visible)
        Views.setVisible(requireBinding.cardNumberToExpirationDateSpace, visible)
        Views.setVisible(requireBinding.cvnInput, visible)
        Views.setVisible(requireBinding.expirationDateToCvnSpace, visible)
    }

    /**
     * The view model is reset first, so the button is attached to a clean state each time this is
     * called.
     */
    fun initBindButton() {
        viewModel.reset()
        val vm = viewModel
        vm.bind(
            requireContext(),
            requireBinding.bindButton,
            ::bindCardButtonTapped
        )
    }

    /**
     * Runs the task after 250 ms on the main looper; if the fragment stops before that, onStop
     * removes it.
     */
    override fun perform() {
        val r = PostedTask(1, this)
        mainHandler.postDelayed(r, 250L)
    }

    /**
     * Each controller is detached in three steps: clear the view's error callback, check the
     * controller is bound to this view, then clear the controller's hooks and view reference.
     */
    override fun onDestroyView() {
        val vm = viewModel
        val cardInput = requireBinding.cardNumberInput
        cardInput.setOnError(null)
        val cardNumberController = vm.cardNumberController
        val boundCardInput = cardNumberController.view
        // A controller bound to a different view means the attach and detach calls got out of
        // step; the code throws rather than detaching the wrong view.
        if (boundCardInput != null && boundCardInput != cardInput) {
            throw IllegalStateException("Controller is actually bound to another view.")
        }
        // Number text and callbacks are cleared, so a recreated view starts empty until
        // onViewCreated fills it from cardDetails.
        cardNumberController.normalizedNumber = ""
        cardNumberController.displayedText = ""
        cardNumberController.onInputDone = null
        val cardInputView = cardNumberController.view
        if (cardInputView != null) {
            cardInputView.setContentFormatter(null)
            cardInputView.setOnFinishEditing(null)
        }
        // With the view reference null, the bound-view check in the next onViewCreated passes.
        cardNumberController.view = null

        val cvnViewModel = viewModel
        val cvnInput = requireBinding.cvnInput
        cvnInput.setOnError(null)
        val cvnController = cvnViewModel.cvnController
        val boundCvnInput = cvnController.view
        if (boundCvnInput != null && boundCvnInput != cvnInput) {
            throw IllegalStateException("Controller is actually bound to another view.")
        }
        cvnController.onCvnChanged = null
        val cvnInputView = cvnController.view
        if (cvnInputView != null) {
            cvnInputView.setOnFinishEditing(null)
        }
        cvnController.view = null

        val expirationViewModel = viewModel
        val expirationDate = requireBinding.expirationInput
        expirationDate.setOnError(null)
        val expirationController = expirationViewModel.expirationDateController
        val boundExpirationInput = expirationController.view
        if (boundExpirationInput != null && boundExpirationInput != expirationDate) {
            throw IllegalStateException("Controller is actually bound to another view.")
        }
        expirationController.onDateChanged = null
        val expirationInputView = expirationController.view
        if (expirationInputView != null) {
            expirationInputView.setContentFormatter(null)
            expirationInputView.setOnFinishEditing(null)
            expirationInputView.setOnValueChanged(null)
        }
        expirationController.view = null
        // The binding is dropped before super, so nothing keeps the destroyed views alive.
        binding = null
        super.onDestroyView()
    }

    /**
     * Saves the state by enum name and the card details as a Parcelable; onViewCreated reads both
     * back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val vm = viewModel
        // The state must be set here, or the unwrap throws.
        outState.putString(STATE_KEY, vm.stateLiveData.value!!.name)
        outState.putParcelable(DETAILS_KEY, vm.cardDetails)
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending callback and message on this handler, including the
        // task posted by perform.
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Views must be found before any observer or controller is attached, because those use
     * requireBinding.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        var createdBinding: ConnectionLayoutBinding? = null
        // missingId always holds the ID being looked up, so if a lookup fails it names the first
        // view that was not found.
        var missingId = R.id.yandexpay_bind_card_button
        // Each nested lookup runs only if the one before it succeeded, and the binding is built
        // only when all nine views are present.
        val bindButton = app.binding.o_2.b(R.id.yandexpay_bind_card_button, view) as BindCardButton?
        if (bindButton != null) {
            missingId = R.id.yandexpay_card_binding_layout
            if ((app.binding.o_2.b(R.id.yandexpay_card_binding_layout, view) as LinearLayout?) != null) {
                missingId = R.id.yandexpay_card_details_prompt
                if ((app.binding.o_2.b(R.id.yandexpay_card_details_prompt, view) as TextView?) != null) {
                    missingId = R.id.yandexpay_card_number_input
                    val cardNumberInput =
                        app.binding.o_2.b(R.id.yandexpay_card_number_input, view) as CardNumberInput?
                    if (cardNumberInput != null) {
                        missingId = R.id.yandexpay_card_number_to_expiration_date_space
                        val cardNumberSpace =
                            app.binding.o_2.b(R.id.yandexpay_card_number_to_expiration_date_space, view) as Space?
                        if (cardNumberSpace != null) {
                            missingId = R.id.yandexpay_cvn_input
                            val cvnInput = app.binding.o_2.b(R.id.yandexpay_cvn_input, view) as CvnInput?
                            if (cvnInput != null) {
                                missingId = R.id.yandexpay_error_text
                                val errorText = app.binding.o_2.b(R.id.yandexpay_error_text, view) as TextView?
                                if (errorText != null) {
                                    missingId = R.id.yandexpay_expiration_date_input
                                    val expirationInput =
                                        app.binding.o_2.b(R.id.yandexpay_expiration_date_input, view) as ExpirationDateInput?
                                    if (expirationInput != null) {
                                        missingId = R.id.yandexpay_expiration_date_to_cvn_space
                                        val expirationSpace =
                                            app.binding.o_2.b(R.id.yandexpay_expiration_date_to_cvn_space, view) as Space?
                                        if (expirationSpace != null) {
                                            missingId = R.id.yandexpay_header_view
                                            val headerView =
                                                app.binding.o_2.b(R.id.yandexpay_header_view, view) as HeaderView?
                                            if (headerView != null) {
                                                createdBinding = ConnectionLayoutBinding(
                                                    view as ConstraintLayout,
                                                    bindButton,
                                                    cardNumberInput,
                                                    cardNumberSpace,
                                                    cvnInput,
                                                    errorText,
                                                    expirationInput,
                                                    expirationSpace,
                                                    headerView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the CVN input is missing, missingId is still the CVN ID, so the message
        // carries that resource's name.
        if (createdBinding == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = createdBinding
        // Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed.
        // distinctUntilChanged skips repeated equal state or error values.
        viewModel.stateLiveData.distinctUntilChanged().observe(viewLifecycleOwner, StateObserver(0, this))
        viewModel.errors.distinctUntilChanged().observe(viewLifecycleOwner, SwitchObserver(0, this))
        val navigation = viewModel.navigation
        navigation.observe(viewLifecycleOwner, ErrorTextObserver(this))
        viewModel.dispatch.observe(viewLifecycleOwner, NavigationObserver(0, this))
        val vm = viewModel
        val payViewModel = vm.payViewModel
        val resources = vm.getApplication<Application>().resources
        // The delay is read from an integer resource and converted to Long for the payViewModel's
        // error hide timer.
        val timeout = resources.getInteger(R.integer.yandexpay_long_error_hide_timeout).toLong()
        payViewModel.errorHideTimer.invoke(timeout, ClearStateRunnable(vm))
        val stateViewModel = viewModel
        val stateLiveData = stateViewModel.stateLiveData
        // On a fresh start, saved card details (anything other than CardDetails.EMPTY) skip
        // straight to the details step.
        if (savedInstanceState == null) {
            stateLiveData.value =
                if (stateViewModel.cardDetails == CardDetails.EMPTY) CardBindingState.CARD_NUMBER else CardBindingState.CARD_DETAILS
        } else {
            val rawState = savedInstanceState.getString(STATE_KEY, null)
            // A missing saved state falls back to CARD_NUMBER; an unknown name makes valueOf
            // throw.
            var state = rawState?.let { CardBindingState.valueOf(it) } ?: CardBindingState.CARD_NUMBER
            // A restored BINDING state is kept only if the session's binding result already holds
            // a card or an error.
            if (state == CardBindingState.BINDING) {
                val result = stateViewModel.payViewModel.session.cardBinding.result.value
                // Without a pending binding result there is nothing to wait for.
                if (result?.card == null && result?.error == null) {
                    state = CardBindingState.CARD_DETAILS
                }
            }
            stateLiveData.value = state
            // The details restored here feed the controllers below, so they must be set before the
            // inputs are attached.
            val details =
                savedInstanceState.getParcelable<CardDetails>(DETAILS_KEY) ?: CardDetails.EMPTY
            stateViewModel.cardDetails = details
        }
        val headerViewModel = viewModel
        val headerView = requireBinding.headerView
        val headerController = headerViewModel.headerController
        // The header's back action calls the view model's onBackPressed.
        val backAction = HeaderViewController.Action.Back(headerViewModel::onBackPressed)
        headerController.attach(backAction, headerView)

        val cardInput = requireBinding.cardNumberInput
        val cardViewModel = viewModel
        // A number that is not blank in cardDetails selects the prefilled mode, which shows the
        // saved number again after re-creation.
        val mode: CardNumberInputController.Mode = if (!Strings.isBlank(cardViewModel.cardDetails.number)) {
            CardNumberInputController.Mode.Prefilled(
                cardViewModel.cardDetails.number,
                cardViewModel::onCardNumberInputDone
            )
        } else {
            CardNumberInputController.Mode.Empty(cardViewModel::onCardNumberInputDone)
        }
        val cardNumberController = cardViewModel.cardNumberController
        val boundCardInput = cardNumberController.view
        // Binding to a second view without unbinding first throws, which keeps the
        // one-controller-one-view rule.
        if (boundCardInput != null && boundCardInput != cardInput) {
            throw IllegalStateException("Controller is already bound to another view. Unbind first.")
        }
        val empty = ""
        // Text is cleared before the view is set, so the prefilled branch below starts from empty
        // values.
        cardNumberController.normalizedNumber = ""
        cardNumberController.displayedText = ""
        cardNumberController.view = cardInput
        cardNumberController.onInputDone = mode.onInputDone
        cardNumberController.requireInputView().setContentFormatter(cardNumberController::formatTextFieldContents)
        cardNumberController.requireInputView().setOnFinishEditing(cardNumberController::onFinishEditing)
        when (mode) {
            is CardNumberInputController.Mode.Empty -> {
            }

            is CardNumberInputController.Mode.Prefilled -> {
                // The network is reset before it is worked out again from the new digits.
                cardNumberController.setCardNetwork(null)
                val cardNumber = mode.number
                // Example: "4111 1111" becomes "41111111" before the network lookup and
                // normalization.
                val digits = cardNumber.filter { it.isDigit() }
                cardNumberController.setCardNetwork(CardNetwork.fromNumber(digits))
                val normalized = CardNumbers.normalize(digits)
                // If normalization returns null, the empty string is stored instead.
                cardNumberController.normalizedNumber = normalized ?: empty
                cardNumberController.updateContent(cardNumberController.contentState, cardNumber)
            }
        }
        // The error, focus, keyboard-action and value-change callbacks are set on the input view
        // itself, while the controller keeps its own hooks.
        cardInput.setOnError(cardViewModel::signalValidationError)
        cardInput.setOnFocusGained(viewModel::moveToCardNumberInput)
        cardInput.setOnKeyboardAction(::bindCardButtonTapped)
        cardInput.setOnValueChanged(::onCardNumberChanged)

        val expirationDate = requireBinding.expirationInput
        val expirationViewModel = viewModel
        val cardDetails = expirationViewModel.cardDetails
        val month = cardDetails.month
        val year = cardDetails.year
        val updateExpirationDate = expirationViewModel::updateExpirationDate
        val expirationController = expirationViewModel.expirationDateController
        val boundExpirationInput = expirationController.view
        if (boundExpirationInput != null && boundExpirationInput != expirationDate) {
            throw IllegalStateException("Controller is already bound to another view. Unbind first.")
        }
        expirationController.view = expirationDate
        expirationController.onDateChanged = updateExpirationDate
        expirationController.requireInputView().setContentFormatter(expirationController::formatContent)
        // After this hook, the expiry text field is limited to digits and at most four characters.
        expirationController.requireInputView().setOnFinishEditing(expirationController::onFinishEditing)
        (expirationController.requireInputView() as ExpirationDateInput).b.c.filters =
            arrayOf<InputFilter>(DigitsKeyListener(), InputFilter.LengthFilter(4))
        expirationDate.setOnError(expirationViewModel::signalValidationError)
        expirationDate.setOnKeyboardAction(::bindCardButtonTapped)
        expirationDate.setOnValueChanged(::onExpirationDateChanged)

        val cvnInput = requireBinding.cvnInput
        val cvnViewModel = viewModel
        val updateCvn = cvnViewModel::updateCvn
        val cvnController = cvnViewModel.cvnController
        val boundCvnInput = cvnController.view
        if (boundCvnInput != null && boundCvnInput != cvnInput) {
            throw IllegalStateException("Controller is already bound to another view. Unbind first.")
        }
        cvnController.view = cvnInput
        cvnController.onCvnChanged = updateCvn
        cvnController.requireInputView().setOnFinishEditing(cvnController::onFinishEditing)
        val cvnInputView = cvnController.requireInputView()
        // The CVN length limit comes from the controller's cvnFormat, so it follows whatever
        // format the controller holds.
        val maxLength = cvnController.cvnFormat.length
        val cvnTextView: TextView = (cvnInputView as CvnInput).b.c
        cvnTextView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        cvnInput.setOnError(cvnViewModel::signalValidationError)
        cvnInput.setOnKeyboardAction(::bindCardButtonTapped)
        cvnInput.setOnValueChanged(::onCvnChanged)
        // The button is attached last, after all three inputs are bound.
        initBindButton()
    }

    /**
     * Returning true tells the caller the back press was handled here; the keyboard is hidden
     * before the view model goes back.
     */
    override fun consumeBack(): Boolean {
        hideKeyboard()
        viewModel.back()
        return true
    }

    /**
     * These three handlers are attached as value-change callbacks and do nothing.
     */
    private fun onCardNumberChanged() {
    }

    private fun onExpirationDateChanged() {
    }

    private fun onCvnChanged() {
    }

    /**
     * Focus is cleared on all three fields first, so none of them asks for the keyboard again.
     */
    fun hideKeyboard() {
        requireBinding.cardNumberInput.b.c.clearFocus()
        requireBinding.expirationInput.b.c.clearFocus()
        requireBinding.cvnInput.b.c.clearFocus()
        val view = requireBinding.root
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The root view's window token is used, so the call hides whatever soft input belongs to
        // this window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        /**
         * Both keys are used only to save and restore this fragment's instance state.
         */
        private const val DETAILS_KEY = "com.yandex.pay.CardDetails"
        private const val STATE_KEY = "com.yandex.pay.CardBindingState"
    }
}
