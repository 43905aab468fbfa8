/*
 * Handles values delivered by an observer in one of two modes chosen by the type code: restore
 * errors for the input fragment, or payment events for the card payment fragment. The receiver is
 * cast to the fragment class matching the mode, so a mismatched pair throws ClassCastException.
 * Payment events other than card-number and options clicks are acted on only once the state is
 * loaded and ready.
 */
package app.restore

import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.callbacks.IndexedCallback
import ui.text.TaggedCallback
import app.ui.ActionDispatchFunction
import billing.cards.CloudsCardPaymentFragment
import app.payment.PaymentEvent
import app.payment.PaymentStateReducer
import app.adapters.StateCopyFunction1
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.MessageDialog

// Type 0 handles restore errors, any other type handles card payment events.
class ResultHandler(private val receiver: Fragment, private val type: Int) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (type) {
            0 -> with(receiver as RestorePasswordInputFragment) {
                // A null value means no error and falls through to the last branch.
                val error = result as TaborError?
                when {
                    // An error with code 101 gets the phone validation dialog instead of the
                    // server text.
                    error != null && error.hasError(101) -> {
                        if (context != null) {
                            MessageDialog.newInstance(
                                message = getString(R.string.restore_password_phone_validation_error)
                            ).show(parentFragmentManager, null)
                        }
                    }
                    error != null -> {
                        val emailAddress = error.firstErrorText
                        // If the first error text contains an email address, it is shown with
                        // support links; otherwise the generic error display is used.
                        if (emailAddress != null && Patterns.EMAIL_ADDRESS.matcher(emailAddress).find()) {
                            showEmailSupportLinks(error.firstErrorText)
                        } else {
                            transition.showFragmentError(this, error)
                        }
                    }
                    else -> {
                        // Reached only with a null error, which is passed on as it is.
                        transition.showFragmentError(this, error)
                    }
                }
            }
            else -> with(receiver as CloudsCardPaymentFragment) {
                when (val event = result as PaymentEvent) {
                    PaymentEvent.TaborCardClick -> {
                        // Prevents a second card number dialog from stacking on the first.
                        if (!isTaborCardDialogShown()) {
                            showTaborCardNumberDialog()
                        }
                    }

                    else -> {
                        val viewModel = getViewModel()
                        val model = viewModel.state

                        // Options clicks are handled even while loading or not ready.
                        if (event == PaymentEvent.OptionsClick) {
                            viewModel.updateState(StateCopyFunction1(1))
                        } else if (!model.value.isLoading && model.value.data.isReady) {
                            when (event) {
                                is PaymentEvent.CardClick -> if (model.value.data.cards.any { it.id == event.cardId }) {
                                    viewModel.forceTabor = true
                                    viewModel.updateState(TaggedCallback(2, event))
                                }

                                is PaymentEvent.ActionClick -> {
                                    viewModel.updateState(ActionDispatchFunction(4, event))
                                }

                                PaymentEvent.TokenPayClick -> {
                                    // Nothing happens without a token item. Otherwise the state is
                                    // updated first, and then the transaction check runs in the
                                    // view model's scope, which outlives the fragment's view.
                                    model.value.data.tokenItem?.let {
                                        viewModel.updateState(IndexedCallback(2))
                                        viewModel.viewModelScope.launch {
                                            viewModel.createTransactionCheckAccount(it)
                                        }
                                    }
                                }

                                PaymentEvent.AddCardClick -> {
                                    viewModel.updateState(PaymentStateReducer())
                                }

                                PaymentEvent.ActiveCardPayClick -> {
                                    // Selects the card whose id equals activeCardId; with no
                                    // match, nothing is selected.
                                    model.value.data.cards
                                        .firstOrNull({ it.id == model.value.data.activeCardId })
                                        ?.let {
                                            viewModel.selectCard(it)
                                        }
                                }

                                else -> {}
                            }
                        }
                    }
                }
            }
        }
    }
}
