/*
 * Drives the payment screen by deriving a single ScreenState from the parent store's auth, cards
 * and error state plus the parent's ready flag. Each source is mapped to one value, mostly
 * filtered with distinctUntilChanged, and added to a MediatorLiveData. On every emission, that
 * source's observer recomputes the whole state through buildState. It overrides only the argument
 * that changed and reads the rest from current values. The nested Function classes are the mappers
 * for those sources, and Factory builds the view model for ViewModelProvider.
 */
package payment.ui

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import payment.metrica.Metrica
import checkout.model.CheckoutError
import payment.navigation.Router
import payment.presentation.AmountFormatter
import payment.presentation.CardsProvider
import payment.presentation.DisclosureFormatter
import payment.presentation.ResourceMapper
import payment.presentation.ThemeResolver
import payment.state.AuthState
import payment.state.CardsState
import payment.state.ErrorStateHolder
import payment.state.PaymentStateHolder
import app.userdata.UserProfileLoader
import payment.views.CardItemView

class PaymentViewModel(
  application: Application,
  locale: Locale,
  internal val parentViewModel: MainViewModel,
  internal val userInfoRepository: UserProfileLoader,
  val router: Router,
  val metrica: Metrica
) : BaseViewModel(application) {

  internal val disclosureFormatter = DisclosureFormatter(
    application.applicationContext.resources,
    CardItemView.Mode.Disclosure
  )

  /**
   * Built once at construction from the parent's payment request order, so that request must
   * already be available when this view model is created.
   */
  private val amountFormatter =
    AmountFormatter(parentViewModel.getPaymentRequest().order, locale)

  internal val themeResolver = ThemeResolver(
    application.applicationContext.resources,
    application.applicationContext.theme
  )

  internal val resourceMapper = ResourceMapper()

  internal val cardsProvider = CardsProvider()

  /**
   * Emits the current CheckoutError and skips repeats of an equal error; buildState also reads its
   * value as the default error.
   */
  internal val errorLiveData = Transformations.distinctUntilChanged(
    Transformations.map(getPaymentState().errors, ErrorSelector<Any, Any>())
  )

  internal val actionLiveData = MutableLiveData<CardsProvider.Action>(CardsProvider.Action.Idle)

  /**
   * Each observer sets value directly, so all rebuilds run on the main thread as LiveData
   * requires; sources only feed the mediator while it has an active observer.
   */
  val screenLiveData: MediatorLiveData<ScreenState> = MediatorLiveData<ScreenState>().apply {
    addSource(
      Transformations.distinctUntilChanged(parentViewModel.readyLiveData),
      FirstFlagObserver(this, this@PaymentViewModel)
    )
    // This source and the one after it both watch auth: this one for a finished result, the other
    // for progress.
    addSource(
      Transformations.distinctUntilChanged(
        Transformations.map(getPaymentState().auth, HasCardValidator<Any, Any>())
      ),
      SecondFlagObserver(this, this@PaymentViewModel)
    )
    addSource(
      errorLiveData, ErrorObserver(this, this@PaymentViewModel)
    )
    addSource(
      Transformations.distinctUntilChanged(
        Transformations.map(getPaymentState().auth, HasPendingErrorMapper<Any, Any>())
      ),
      ThirdFlagObserver(this, this@PaymentViewModel)
    )
    // This source has no distinctUntilChanged, so every cards update rebuilds the screen even when
    // the list is unchanged.
    addSource(
      Transformations.map(getPaymentState().cards, CardsListMapper<Any, Any>()),
      CardsListObserver(this, this@PaymentViewModel)
    )
    addSource(
      Transformations.distinctUntilChanged(
        Transformations.map(getPaymentState().cards, CardIndexMapper<Any, Any>())
      ),
      IntFlagObserver(this, this@PaymentViewModel)
    )

    // Shown until the first source delivers a value.
    value = ScreenState.IdleState
  }

  /**
   * Same rule as HasCardValidator: auth has a result and no progress; a missing auth state counts
   * as false.
   */
  internal fun hasSelectedCard(): Boolean {
    val authState = getPaymentState().auth.value
    return authState != null && authState.result != null && authState.progress == null
  }

  /**
   * Requires errors to hold a value, since the !! throws otherwise; true only when the parent is
   * not ready, no card is selected and no error exists.
   */
  internal fun shouldShowError(): Boolean = !parentViewModel.isReady() &&
      !hasSelectedCard() &&
      getPaymentState().errors.value!!.error == null

  /**
   * Error carries a nullable error because buildState can produce Error(null).
   */
  sealed interface ScreenState {

    object IdleState : ScreenState

    object ProcessingState : ScreenState

    data class Error(val error: CheckoutError?) : ScreenState

    object PendingState : ScreenState

    object EmptyState : ScreenState

    data class Normal(val selectedCardIndex: Int) : ScreenState
  }

  internal fun getPaymentState(): PaymentStateHolder {
    return parentViewModel.store.paymentState
  }

  class Factory(
    private val application: Application,
    private val locale: Locale,
    private val parentViewModel: MainViewModel,
    private val userInfoRepository: UserProfileLoader,
    private val router: Router,
    private val metrica: Metrica
  ) : ViewModelProvider.Factory {

    /**
     * Only PaymentViewModel is built; for any other class create returns null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
      val paymentViewModel = when (modelClass) {
        PaymentViewModel::class.java -> PaymentViewModel(
          application,
          locale,
          parentViewModel,
          userInfoRepository,
          router,
          metrica
        )
        else -> null
      }

      @Suppress("UNCHECKED_CAST")
      return paymentViewModel as T
    }
  }

  class ErrorSelector<I, O> : Function<ErrorStateHolder, CheckoutError?> {
    override fun apply(input: ErrorStateHolder): CheckoutError? = input.error
  }

  class HasCardValidator<I, X> : Function<AuthState, Boolean> {
    override fun apply(input: AuthState): Boolean {
      return input.result != null && input.progress == null
    }
  }

  class HasPendingErrorMapper<I, O> : Function<AuthState, Boolean> {
    override fun apply(input: AuthState): Boolean = input.progress != null
  }

  class CardsListMapper<I, O> : Function<CardsState, List<*>?> {
    override fun apply(input: CardsState): List<*>? = input.cards
  }

  class CardIndexMapper<I, U> : Function<CardsState, Int> {
    override fun apply(input: CardsState): Int = input.selectedIndex
  }

  companion object {
    /**
     * Each default argument reads the current value at call time, so an observer passes only what
     * changed; the cards defaults use !!, so cards must hold a value. The branches are checked top
     * to bottom. Example: parentReady false, no error, not processing, no selected card, and a
     * list of 3 cards with selectedIndex 1 give Normal(1); the same case with an empty list gives
     * EmptyState.
     */
    internal fun buildState(
      vm: PaymentViewModel,
      parentReady: Boolean = vm.parentViewModel.isReady(),
      selectedCard: Boolean = vm.hasSelectedCard(),
      errorFlag: Boolean = false,
      error: CheckoutError? = vm.errorLiveData.value,
      processing: Boolean = vm.getPaymentState().auth.value?.progress != null,
      cards: List<*>? = vm.getPaymentState().cards.value!!.cards,
      selectedCardIndex: Int = vm.getPaymentState().cards.value!!.selectedIndex
    ): ScreenState = when {
      // When errorFlag is true and an error exists, neither error branch matches and evaluation
      // falls through to processing and the later checks.
      error != null && !errorFlag -> ScreenState.Error(error)
      error == null && errorFlag -> ScreenState.Error(null)
      processing -> ScreenState.ProcessingState
      // The Pending, Empty and Normal states appear only while the parent is not ready; once it is
      // ready, the result is IdleState unless an error or processing applies.
      !parentReady && selectedCard -> ScreenState.PendingState
      !parentReady && cards != null -> when {
        cards.isEmpty() -> ScreenState.EmptyState
        else -> ScreenState.Normal(selectedCardIndex)
      }
      else -> ScreenState.IdleState
    }
  }
}
