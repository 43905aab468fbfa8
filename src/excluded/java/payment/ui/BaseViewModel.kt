/*
 * Base class for the payment view models, with two shared helpers. One turns a thrown error into
 * store actions on a parent MainViewModel. The other fetches dependencies from the PaySdk
 * singleton.
 */
package payment.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import payment.actions.ClearCardsAction
import payment.actions.ClearSessionAction
import payment.actions.ClearUserAction
import payment.actions.ShowErrorAction
import app.common.MessageException
import app.common.ValidationException
import app.di.AppDependencies
import checkout.model.CheckoutError
import checkout.model.MerchantError
import payment.sdk.PaySdk

/**
 * Base class for the Yandex Pay view models.
 */
open class BaseViewModel(application: Application) : AndroidViewModel(application) {

  companion object {

    internal fun handleError(error: Throwable, parentViewModel: MainViewModel) {
      val store = parentViewModel.store

      // The cases are checked in order, so a subclass of MessageException or ValidationException
      // takes that branch, not the generic one.
      when (error) {
        is MessageException -> {
          // A MessageException wipes user, cards and session state, in that order, and dispatches
          // no visible error.
          store.dispatch(ClearUserAction)
          store.dispatch(ClearCardsAction)
          store.dispatch(ClearSessionAction)
        }
        is ValidationException -> {
          val validationResult = error.validationResult
          // The validation result is wrapped as a merchant failure, so its reason can later pick a
          // specific message.
          val merchantError = MerchantError(validationResult)
          val checkoutError = CheckoutError.MerchantFailure(merchantError)
          store.dispatch(ShowErrorAction(checkoutError))
        }
        else -> {
          error.localizedMessage
          // Any other throwable is shown as a generic network failure, whatever its actual type.
          val checkoutError = CheckoutError.NetworkFailure()
          store.dispatch(ShowErrorAction(checkoutError))
        }
      }
    }

    /**
     * Throws IllegalStateException while PaySdk.instance is null, so the SDK must be set up before
     * this is called.
     */
    internal fun getSdk(): AppDependencies {
      val sdk = PaySdk.instance
        ?: throw IllegalStateException("Yandex Pay must be initialized before use.")
      return sdk.dependencies()
    }
  }
}
