/*
 * Declares the setters a bind-card button view accepts, including one of four display states,
 * under the UpdatingView contract.
 */
package com.yandex.pay.core.ui.views.interfaces

import updating.UpdatingView

internal interface IBindCardButtonView : UpdatingView<IBindCardButtonView> {

    fun setDisabled(value: Boolean)

    fun setOnClick(value: () -> Unit)

    fun setState(value: State)

    fun setTitle(value: String)

    enum class State {
        PROGRESS, DONE, NORMAL, ERROR
    }
}
