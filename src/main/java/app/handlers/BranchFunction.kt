/*
 * The branch number picks the behaviour. Branch 0 triggers a server time fetch, and branch 2
 * renders one map entry as text. Any other branch handles card form events for the payment
 * fragment. Those events update the view model's saved state and UI state in step, send screen
 * intents, or validate and submit the payment. Edits are ignored while the form is busy or not
 * editable.
 */
package app.handlers

import billing.cards.CardScreenIntent
import cardform.CardFormState
import cardform.CardPaymentForm
import form.CardFormIntent as CardFormEvent
import billing.cards.CloudsCardPaymentFragment
import java.util.Locale
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.dialogs.MessageDialog

class BranchFunction(
    val branch: Int,
    val target: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when(branch) {
            0 -> {
                var th = target as ServerTimeSync
                th.fetchServerTime()
                return Unit
            }
            2 -> {
                // A key or value that is the map itself prints as (this Map), so a map containing
                // itself does not recurse.
                var host = target as AbstractMap<*, *>
                var pair = p1 as Map.Entry<*, *>
                val key = pair.key
                val value = pair.value
                return (if (key === host) "(this Map)" else key.toString()) + '=' + (if (value !== host) value.toString() else "(this Map)")
            }
            else -> {
                var screen = target as CloudsCardPaymentFragment
                var e = p1 as CardFormEvent
                // Close works even while busy. The fragment's own back handling goes first, and
                // goBack runs only when that returns false.
                if (e == CardFormEvent.Close) {
                    if (!screen.handleBackPressed()) {
                        screen.goBack()
                    }
                } else {
                    var vm = screen.viewModel
                    val events = vm.events
                    val uiState = vm.uiState
                    val savedState = vm.savedState
                    // Clearing the error is allowed in any state. Every other event is dropped
                    // while busy or while the form is not editable.
                    if (e == CardFormEvent.ErrorDismissed) {
                        vm.updateState { it.copy(error = null) }
                    } else if (!uiState.value.isBusy && uiState.value.form.isEditable) {
                        when (e) {
                            is CardFormEvent.CardNumberChanged -> {
                                // Keeps digits only, at most 19. For example, "4111 1111-1111
                                // 1111" becomes 4111111111111111. The value goes to saved state
                                // first, then to the UI state.
                                val value = e.value.filter { it.isDigit() }.take(19)
                                savedState["card_number"] = value
                                vm.updateState { it.copy(form = it.form.copy(cardNumber = value)) }
                            }
                            is CardFormEvent.ExpirationDateChanged -> {
                                val value = e.value.filter { it.isDigit() }.take(4)
                                // A slash goes after the first two digits once more than two are
                                // typed. For example, 1225 becomes 12/25, while 12 stays as 12.
                                val normalized = if (value.length > 2) {
                                    val a = value.take(2)
                                    val b = value.drop(2)
                                    "$a/$b"
                                } else {
                                    value
                                }
                                savedState["expiration_date"] = normalized
                                vm.updateState { it.copy(form = it.form.copy(expirationDate = normalized)) }
                            }
                            is CardFormEvent.CvcChanged -> {
                                val value = e.value.filter { it.isDigit() }.take(3)
                                savedState["cvc"] = value
                                vm.updateState { it.copy(form = it.form.copy(cvc = value)) }
                            }
                            is CardFormEvent.OwnerNameChanged -> {
                                // Upper-casing uses the device's default locale, so the result can
                                // differ between locales.
                                val value = e.value.uppercase(Locale.getDefault())
                                savedState["owner_name"] = value
                                vm.updateState { it.copy(form = it.form.copy(ownerName = value)) }
                            }
                            is CardFormEvent.EmailChanged -> {
                                savedState["email"] = e.value
                                vm.updateState { it.copy(form = it.form.copy(email = e.value)) }
                            }
                            is CardFormEvent.RememberChanged -> {
                                savedState["remember"] = e.value
                                vm.updateState { it.copy(form = it.form.copy(remember = e.value)) }
                            }
                            is CardFormEvent.OptionSelected -> {
                                // trySend does not suspend, and its result is not checked.
                                events.trySend(CardScreenIntent.OpenHelp(e.option))
                            }
                            CardFormEvent.InfoClicked -> {
                                events.trySend(CardScreenIntent.ShowInfo)
                            }
                            CardFormEvent.PayClicked -> {
                                val d = uiState.value.form
                                // An empty number gives Empty, 16 to 19 digits gives no error, and
                                // any other length gives Invalid. For example, 15 digits is
                                // Invalid.
                                val cardNumberError = if (d.cardNumber.isEmpty()) {
                                    CardFormState.NumberError.Empty
                                } else if (d.cardNumber.length in 16..19) {
                                    null
                                } else {
                                    CardFormState.NumberError.Invalid
                                }
                                val validE = d.isValid()
                                // The update is built from the snapshot d, so the errors shown
                                // match the values that were checked.
                                vm.updateState { it.copy(form = d.copy(cardNumberError = cardNumberError, isValid = validE)) }
                                // Payment needs a valid number, a valid form and a CVC of exactly
                                // 3 digits. The date is sent without its slash, so 12/25 becomes
                                // 1225.
                                if (cardNumberError == null && validE && d.cvc.length == 3) {
                                    val f = d.cardNumber
                                    val a1 = d.expirationDate.replace("/", "")
                                    vm.submitPayment(form = CardPaymentForm(f, a1, d.cvc, d.ownerName, d.remember, d.email))
                                }
                            }
                            else -> {}
                        }
                    }
                }
                return Unit
            }
        }
    }
}
