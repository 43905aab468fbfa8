/*
 * Declares the button's displayed value, click handler, disabled flag and one of five states,
 * applied through the UpdatingView contract.
 */
package com.yandex.pay.core.ui.views.interfaces

import updating.UpdatingView

/**
 * Interface for checkout button component
 */
interface ICheckoutButtonView : UpdatingView<ICheckoutButtonView> {
    fun setValue(value: String)
    fun setOnClick(value: () -> Unit)
    fun setState(value: State)
    fun setDisabled(value: Boolean)

    enum class State { LOADING, CHECKING_OUT, CHECKED_OUT, NORMAL, ERROR }
}
