/*
 * Base for the payment view models: gives subclasses the application context, resources and the
 * SDK's shared dependencies, each read again on every access, plus one routine that maps a failure
 * to a reset or an error action on the parent MainViewModel's store.
 */
package app.viewmodels

import android.app.Application
import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import app.payment.card.ErrorEvent
import app.resources.PaySdk
import checkout.ErrorCode
import checkout.PayResult
import payment.di.PaymentDependencies
import validation.ErrorMessages
import validation.UnauthorizedException
import validation.ValidationFailedException

public open class BaseViewModel(
    application: Application,
) : AndroidViewModel(application) {

    protected val appContext: Context get() = getApplication<Application>().applicationContext
    protected val settings: PaymentDependencies get() = PaySdk.instance.componentsHolder
    protected val resources2: Resources get() = getApplication<Application>().resources

    protected fun handleError(error: Throwable, parentViewModel: MainViewModel) {
        // An UnauthorizedException resets the parent's state with nothing dispatched; a validation
        // failure becomes PayResult.Error built from its validationResult; any other error becomes
        // PayResult.Token from its localized message.
        when (error) {
            is UnauthorizedException -> {
                parentViewModel.resetState()
            }
            is ValidationFailedException -> {
                val errorCode = ErrorCode(error.validationResult)
                parentViewModel.store.dispatch(ErrorEvent(PayResult.Error(errorCode)))
            }
            else -> {
                parentViewModel.store.dispatch(
                    ErrorEvent(
                        PayResult.Token(
                            ErrorMessages.create(error.localizedMessage)
                        )
                    )
                )
            }
        }
    }
}
