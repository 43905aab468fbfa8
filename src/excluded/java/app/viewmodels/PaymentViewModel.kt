/*
 * Drives a payment screen by folding several LiveData streams from the parent ViewModel's
 * ActionStore state into one ViewState, and by turning current state into presenter models for the
 * avatar, card row, checkout button, header and license text. User actions become actions
 * dispatched to that shared store. Tapping the amount button submits a DataSubmission for the
 * selected card, and its results come back through the same store. The profile arrives through
 * userInfoRepository and is posted into avatarState. Most getters read LiveData values with !!, so
 * the store's userCards, generalState and orderDetails must already hold values before they are
 * read.
 */
package app.viewmodels

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.actions.ActionListener
import app.actions.ActionStore
import app.api.UserInfoRepository
import app.navigation.PaymentScreen
import app.navigation.ScreenRouter
import app.payment.card.Completed
import app.payment.card.DataSubmission
import app.payment.card.Dismissed
import app.payment.card.OrderDetailsEvent
import app.payment.card.ValidationOutcome
import app.resources.PaySdk
import app.resources.PayStrings
import app.resources.R
import app.ui.form.CardItemPresenter
import app.ui.form.CheckoutPresenter
import app.ui.form.LinkTextPresenter
import app.ui.form.ProfilePresenter
import app.ui.form.ProfilePresenter.ProfileModel
import app.ui.form.ToolbarPresenter
import app.ui.views.AvatarView
import app.ui.views.BackButtonView
import app.ui.views.CardItemContract
import app.ui.views.CheckoutButtonView
import app.ui.views.LicenseAgreementView
import checkout.CardPaymentSheet
import checkout.PayResult
import checkout.PaymentCard
import checkout.PaymentCard2
import checkout.PaymentSheet
import checkout.state.CheckoutStateHolder
import checkout.state.UserCardsState
import pay.analytics.EventSink
import pay.analytics.PayEvent
import java.util.Locale

/**
 * ViewModel экрана оплаты
 */
class PaymentViewModel(
    application: Application,
    locale: Locale,
    private val parentViewModel: MainViewModel,
    private val userInfoRepository: UserInfoRepository,
    private val router: ScreenRouter,
    private val metrica: EventSink,
) : BaseViewModel(application) {

    /**
     * Состояние окна покупки
     */
    sealed interface ViewState {
        object IdleState : ViewState

        object EmptyState : ViewState

        object ProgressState : ViewState

        object DisabledState : ViewState

        /**
         * Carries UserCardsState.selected as it was when the state was built.
         */
        data class Normal(val selectedCardIndex: Int) : ViewState

        /**
         * The error may be null: buildState returns Error(null) when it gets no error but
         * hasUserData is true.
         */
        data class Error(val error: PayResult?) : ViewState
    }

    /**
     * The Disclosure accessory matches the card row's tap, which opens the card list.
     */
    private val cardPresenter = CardItemPresenter(applicationContext.resources, CardItemContract.CardItemAccessoryType.Disclosure)
    /**
     * Reads the currency code from the parent's payment sheet at construction, so parentViewModel
     * must already hold paymentSheet.
     */
    private val checkoutButtonPresenter = CheckoutPresenter(getPaymentSheet().currencyCode, locale)
    private val licensePresenter = LinkTextPresenter(applicationContext.resources, applicationContext.theme, "license_agreement_link")
    private val headerPresenter = ToolbarPresenter()
    private val avatarPresenter = ProfilePresenter()

    /**
     * distinctUntilChanged keeps an equal error from emitting twice; the error getter reads the
     * same stream.
     */
    private val errorLiveData = getPaymentState().generalState.map { it.error }.distinctUntilChanged()
    /**
     * Starts at EmptyProfile, so bindAvatar has a model before the repository answers.
     */
    private val avatarStateLiveData = MutableLiveData<ProfileModel>(ProfileModel.EmptyProfile)

    /**
     * Each source recomputes the whole state. It passes its own fresh value and lets every other
     * argument fall back to the current getters. For example, a cards emission of an empty list
     * with no error, no result, isAllowed false and no pending checkout gives EmptyState.
     */
    val viewState: LiveData<ViewState> = MediatorLiveData<ViewState>()
        .apply {
            addSource(parentViewModel.isReady.distinctUntilChanged()) {
                value = buildState(isAllowed = it)
            }
            addSource(getPaymentState().checkout.map { it.isPending }.distinctUntilChanged()) {
                value = buildState(isProcessing = it)
            }
            addSource(errorLiveData) {
                // A null error sets hasUserData to true, which buildState maps to Error(null); a
                // non-null error gives Error(error).
                value = buildState(hasUserData = it == null, error = it)
            }
            addSource(getPaymentState().checkout.map { it.hasResult }.distinctUntilChanged()) {
                value = buildState(isCheckedOut = it)
            }
            // No distinctUntilChanged here, so every UserCardsState emission rebuilds the state,
            // even a selection-only change.
            addSource(getCardListLiveData().map { it.cardItems }) {
                value = buildState(selectedCard = it)
            }
            addSource(getCardListLiveData().map { it.selected }.distinctUntilChanged()) {
                value = buildState(selectedCardIndex = it)
            }
            // IdleState holds until the first source emits while the mediator is observed.
            value = ViewState.IdleState
        }

    val avatarState: LiveData<ProfileModel>
        get() = avatarStateLiveData

    /**
     * Основные методы для взаимодействия с данными
     */

    val isReadyToPay: Boolean
        get() = !isAllowed && !isProcessing && !hasUserData

    /**
     * Acts only when isAllowed is false and the card list is null. Inside the inner branch
     * isCheckoutAvailable is true, so ValidationOutcome always receives false there; otherwise
     * OrderDetailsEvent carries the payment sheet.
     */
    fun startPayment() {
        if (!isAllowed && getCardList() == null) {
            if (isCheckoutAvailable) {
                val action = ValidationOutcome(!isCheckoutAvailable)
                actionStore.dispatch(action)
            } else {
                actionStore.dispatch(OrderDetailsEvent(getPaymentSheet()))
            }
        }
    }

    /**
     * Subscribes only while no profile is loaded. A loaded profile's userInfo also goes to
     * PaySdk's distinctState. postValue delivers each model on the main thread from whichever
     * thread the callback uses.
     */
    fun observeActions() {
        if (avatarState.value !is ProfileModel.LoadedProfile) {
            userInfoRepository.observe {
                (it as? ProfileModel.LoadedProfile)?.let { model ->
                    PaySdk.instance.distinctState.postValue(model.profile.userInfo)
                }

                avatarStateLiveData.postValue(it)
            }
        }
    }

    fun dismiss() {
        actionStore.dispatch(Dismissed)
    }

    /**
     * Forwards the current checkout result, which is null when there is none.
     */
    fun setCheckout() = parentViewModel.onCheckoutResult(checkoutError)

    /**
     * Вспомогательные данные для привязки состояний
     */

    private val actionStore: ActionStore
        get() = parentViewModel.actionStore

    private fun getPaymentSheet(): PaymentSheet = parentViewModel.paymentSheet

    private fun getPaymentState(): CheckoutStateHolder = actionStore.state

    private fun getCardListLiveData(): LiveData<UserCardsState> = getPaymentState().userCards

    /**
     * Throws if userCards has no value yet; a null list is passed through.
     */
    private fun getCardList(): List<PaymentCard>? = getCardListLiveData().value!!.cardItems

    /**
     * getOrNull turns an out-of-range selected index into null instead of throwing.
     */
    private val selectedCard: PaymentCard?
        get() = getCardList()?.getOrNull(getCardListLiveData().value!!.selected)

    private val isAllowed: Boolean
        get() = parentViewModel.isCheckoutAllowed

    /**
     * False while the checkout stream has no value.
     */
    private val isProcessing: Boolean
        get() = getPaymentState().checkout.value?.isPending == true

    private val checkoutError: PaymentCard2?
        get() = getPaymentState().checkout.value?.checkoutResult

    private val error: PayResult?
        get() = errorLiveData.value

    /**
     * Unlike the hasUserData argument of buildState, this is true when the general state holds an
     * error.
     */
    private val hasUserData: Boolean
        get() = getPaymentState().generalState.value!!.error != null

    private val hasCards: Boolean
        get() = getCardList() != null && getCardList()!!.isNotEmpty()

    /**
     * True only when order details exist and no validation is running.
     */
    private val isCheckoutAvailable: Boolean
        get() = getPaymentState().orderDetails.value!!.run { !isValidating && orderDetails != null }

    /**
     * Внутренние методы бизнес-логики
     */

    private fun checkout() {
        // Logged before the card check, so a tap is recorded even when no card is selected and
        // nothing is submitted.
        metrica.onEvent(PayEvent.PayButtonTapped.INSTANCE)
        val card = selectedCard ?: return
        // Builds the request from the selected card's id and the sheet config. Actions produced by
        // the submission return through the adapter, and thrown failures go to handleError with
        // the parent.
        val action = DataSubmission.FACTORY.submit(
            CardPaymentSheet(card.id, getPaymentSheet().toConfig()),
            settings.payApiClient,
            ActionDispatcherAdapter(actionStore),
            this::processErrorResponse
        )
        actionStore.dispatch(action)
    }

    /**
     * Lets the submission dispatch into the ActionStore through the ActionListener interface.
     */
    private class ActionDispatcherAdapter(private val store: ActionStore): ActionListener {
        override fun onAction(action: app.payment.card.Action) {
            store.dispatch(action)
        }
    }

    private fun vibrate() {
        val vibratorService = ContextCompat.getSystemService(applicationContext, Vibrator::class.java)
        // Skipped when no Vibrator service is available; the duration comes from an integer
        // resource in milliseconds.
        vibratorService?.vibrate(applicationContext.resources.getInteger(R.integer.vibration_duration).toLong())
    }

    private fun processErrorResponse(error: Throwable) = handleError(error, parentViewModel)

    private fun openDisclosure() {
        metrica.onEvent(PayEvent.CardSelectionTapped.INSTANCE)
        // Replaces the current screen rather than stacking the card list on top.
        router.replaceWith(PaymentScreen.CardsListScreen)
    }
    private fun clearLoading() {
        // Called from the card row's action tap.
        parentViewModel.isFromCardsList = false
    }

    // Ошибка важнее остальных состояний, затем оформление, ожидание и загрузка
    private fun buildState(isAllowed: Boolean = this.isAllowed,
                           isProcessing: Boolean = this.isProcessing,
                           hasUserData: Boolean = false,
                           error: PayResult? = this.error,
                           isCheckedOut: Boolean = this.checkoutError != null,
                           selectedCard: List<PaymentCard>? = this.getCardList(),
                           selectedCardIndex: Int = getCardListLiveData().value!!.selected): ViewState {
        // Non-error sources pass hasUserData as false, so any current error still yields
        // Error(error) from them.
        if (error != null && !hasUserData) {
            return ViewState.Error(error)
        }
        if (error == null && hasUserData) {
            return ViewState.Error(null)
        }
        // A finished checkout outranks the parent's isAllowed flag and any pending state.
        if (isCheckedOut) {
            return ViewState.DisabledState
        }
        if (isAllowed) {
            return ViewState.IdleState
        }
        if (isProcessing) {
            return ViewState.ProgressState
        }
        // A null list gives IdleState, an empty one EmptyState, and otherwise Normal with the
        // index, e.g. two cards with selected 1 give Normal(1).
        return when {
            selectedCard == null -> ViewState.IdleState
            selectedCard.isEmpty() -> ViewState.EmptyState
            else -> ViewState.Normal(selectedCardIndex)
        }
    }

    private fun dispatchIdle() {
        actionStore.dispatch(Completed)
    }

    /**
     * Only reached from the PayResult.Error branch of bindCheckoutButton, so the cast holds there.
     */
    private fun dispatchErrorAction(error: PayResult) {
        parentViewModel.onError((error as PayResult.Error).error)
    }

    /**
     * Привязка состояний View
     */

    fun bindAvatar(view: AvatarView) {
        // EmptyProfile passes through unchanged. A loaded profile is rebuilt with the current
        // isReadyToPay, and a null value skips binding.
        val model = when (avatarState.value) {
            ProfileModel.EmptyProfile -> avatarState.value!!
            is ProfileModel.LoadedProfile -> with(avatarState.value!! as ProfileModel.LoadedProfile) {
                ProfileModel.LoadedProfile(profile, isReadyToPay)
            }
            null -> return
        }
        avatarPresenter.bind(model, view)
    }

    fun bindCards(view: CardItemContract, actionTitle: String) {
        // With cards, binds the selected card and leaves the view untouched if the index is out of
        // range. Without cards, the row shows loading while isAllowed is true, else an action
        // titled actionTitle.
        val state = if (hasCards) {
            val card = selectedCard ?: return
            CardItemPresenter.CardItemState.CardState(card, true) { openDisclosure() }
        } else {
            if (isAllowed) {
                CardItemPresenter.CardItemState.LoadingCardState
            } else {
                CardItemPresenter.CardItemState.ActionCardState(actionTitle) { clearLoading() }
            }
        }
        cardPresenter.bind(state, view)
    }

    fun bindCheckoutButton(view: CheckoutButtonView) {
        val error = error
        val checkoutState: CheckoutPresenter.CheckoutState
        // Precedence: error, then a checkout result, then isAllowed loading, then processing, then
        // the amount.
        if (error != null) {
            checkoutState = CheckoutPresenter.CheckoutState.ErrorCheckoutState
            val action = when (error) {
                is PayResult.Token -> Runnable { dispatchIdle() }
                is PayResult.Error -> Runnable { dispatchErrorAction(error) }
            }

            // Each bind with an error schedules one follow-up after the error_delay resource. A
            // Token result dispatches Completed, and an Error result is passed to the parent's
            // onError.
            parentViewModel.postpone(applicationContext.resources.getInteger(R.integer.error_delay), action)
        } else if (checkoutError != null) {
            checkoutState = CheckoutPresenter.CheckoutState.CheckedOutState
            // Vibrates on every bind made while a checkout result exists.
            vibrate()
        } else {
            checkoutState = if (isAllowed) {
                CheckoutPresenter.CheckoutState.LoadingCheckoutState
            } else if (isProcessing) {
                CheckoutPresenter.CheckoutState.CheckingOutState
            } else {
                // Passes the order amount, !hasCards and checkout as the tap handler.
                CheckoutPresenter.CheckoutState.AmountState(getPaymentSheet().order.amount, !hasCards, ::checkout)
            }
        }
        checkoutButtonPresenter.bind(checkoutState, view)
    }

    fun bindHeader(view: BackButtonView) {
        // The header always shows the root back state.
        headerPresenter.update(ToolbarPresenter.BackState.RootBack, view)
    }

    fun bindLicenseAgreement(text: CharSequence, view: LicenseAgreementView, activity: Activity) {
        licensePresenter.render(
            LinkTextPresenter.LinkText(text) {
                metrica.onEvent(PayEvent.LicenseAgreementTapped.INSTANCE)
                // Opens the link string from PayStrings.LINK with ACTION_VIEW after logging the
                // tap.
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(PayStrings.LINK))))
            },
            view
        )
    }

    class Factory(
        private val application: Application,
        private val locale: Locale,
        private val parentViewModel: MainViewModel,
        private val userInfoRepository: UserInfoRepository,
        private val router: ScreenRouter,
        private val metrica: EventSink
    ) : ViewModelProvider.Factory {

        /**
         * Any class other than PaymentViewModel yields null cast to T.
         */
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            return when (modelClass) {
                PaymentViewModel::class.java -> {
                    PaymentViewModel(application, locale, parentViewModel, userInfoRepository, router, metrica)
                }
                else -> {
                    null
                }
            } as T
        }
    }
}
