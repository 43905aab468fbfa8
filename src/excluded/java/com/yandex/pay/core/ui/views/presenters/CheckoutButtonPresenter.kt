/*
 * Maps a checkout button model onto a button view. present picks a branch by variant, and each
 * branch sets the state, disabled flag, text and click handler inside one view.updating call. Only
 * Normal carries data: its amount is formatted by a formatter built once from the constructor's
 * currency and locale, while every other variant disables the button with empty text.
 */
package com.yandex.pay.core.ui.views.presenters

import com.yandex.pay.core.data.CurrencyCode
import com.yandex.pay.core.ui.views.interfaces.ICheckoutButtonView
import formatting.AmountFormatter
import java.util.Currency
import java.util.Locale

class CheckoutButtonPresenter(currencyCode: CurrencyCode, locale: Locale) {

    /**
     * Currency.getInstance takes the string form of the currency code, so the constructor throws
     * if that string is not a currency code Java knows.
     */
    private val model: AmountFormatter = AmountFormatter.Default(Currency.getInstance(currencyCode.toString()), locale)

    fun present(data: ButtonModel, view: ICheckoutButtonView) {
        when (data) {
            is ButtonModel.Normal -> presentNormal(data, view)
            is ButtonModel.CheckingOut -> presentCheckingOut(data, view)
            is ButtonModel.Loading -> presentLoading(data, view)
            is ButtonModel.CheckedOut -> presentCheckedOut(data, view)
            is ButtonModel.Error -> presentError(data, view)
        }
    }

    sealed interface ButtonModel {

        class Normal(
            val amount: String,
            val disabled: Boolean,
            val onClick: () -> Unit,
        ) : ButtonModel

        object CheckingOut : ButtonModel

        object Loading : ButtonModel

        object CheckedOut : ButtonModel

        object Error : ButtonModel
    }

    private fun presentNormal(data: ButtonModel.Normal, view: ICheckoutButtonView) = view.updating {
        this.state = ICheckoutButtonView.State.NORMAL
        this.disabled = data.disabled
        // The model keeps the amount as a raw string, and it is formatted again on each present
        // call.
        this.value = model.format(data.amount)
        this.onClick = data.onClick
    }

    private fun presentCheckingOut(
        data: ButtonModel.CheckingOut,
        view: ICheckoutButtonView,
    ) = view.updating {
        this.state = ICheckoutButtonView.State.CHECKING_OUT
        this.disabled = true
        this.value = ""
        // A no-op handler replaces any handler left from a Normal model, so a click in this state
        // runs nothing.
        this.onClick = {}
    }

    private fun presentLoading(data: ButtonModel.Loading, view: ICheckoutButtonView) = view.updating {
        this.state = ICheckoutButtonView.State.LOADING
        this.disabled = true
        this.value = ""
        this.onClick = {}
    }

    private fun presentCheckedOut(data: ButtonModel.CheckedOut, view: ICheckoutButtonView) = view.updating {
        this.state = ICheckoutButtonView.State.CHECKED_OUT
        this.disabled = true
        this.value = ""
        this.onClick = {}
    }

    private fun presentError(data: ButtonModel.Error, view: ICheckoutButtonView) = view.updating {
        this.state = ICheckoutButtonView.State.ERROR
        this.disabled = true
        this.value = ""
        this.onClick = {}
    }
}
