/*
 * Maps a sealed button model onto an IBindCardButtonView. bind picks a helper by model subtype,
 * and each helper sets the title, disabled flag, click handler and state, then calls commit. Only
 * the Normal model can leave the button enabled and attaches the caller's handler; Error, Progress
 * and Done always disable it and install an empty handler.
 */
package com.yandex.pay.core.ui.views.presenters

import com.yandex.pay.core.ui.views.interfaces.IBindCardButtonView

internal class BindCardButtonPresenter {

    fun bind(data: Model, view: IBindCardButtonView) {
        when (data) {
            is Model.Normal -> bindNormal(data, view)
            is Model.Error -> bindError(data, view)
            is Model.Progress -> bindProgress(data, view)
            is Model.Done -> bindDone(data, view)
        }
    }

    private fun bindNormal(data: Model.Normal, view: IBindCardButtonView) = with(view) {
        setTitle(data.title)
        // The view takes a disabled flag, so enabled set to true becomes setDisabled(false).
        setDisabled(!data.enabled)
        setOnClick(data.onClick)
        setState(IBindCardButtonView.State.NORMAL)
        commit()
    }

    private fun bindError(data: Model.Error, view: IBindCardButtonView) = with(view) {
        setTitle(data.title)
        setDisabled(true)
        // The empty handler replaces any action from an earlier Normal binding, so that action
        // does not stay attached to this view.
        setOnClick {}
        setState(IBindCardButtonView.State.ERROR)
        commit()
    }

    private fun bindProgress(data: Model.Progress, view: IBindCardButtonView) = with(view) {
        setTitle(data.title)
        setDisabled(true)
        setOnClick {}
        setState(IBindCardButtonView.State.PROGRESS)
        commit()
    }

    private fun bindDone(data: Model.Done, view: IBindCardButtonView) = with(view) {
        setTitle(data.title)
        setDisabled(true)
        setOnClick {}
        setState(IBindCardButtonView.State.DONE)
        commit()
    }

    sealed class Model(val title: String) {

        class Normal(title: String, val enabled: Boolean, val onClick: () -> Unit) : Model(title)

        class Error(title: String) : Model(title)

        class Progress(title: String) : Model(title)

        class Done(title: String) : Model(title)
    }
}
