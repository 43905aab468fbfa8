/*
 * Configures a back button from a back state. The root state marks the view as root and removes
 * the click handler. The click state marks it as non-root and installs the given handler. Each
 * case then refreshes the view.
 */
package app.ui.form

import app.ui.views.BackButtonView

class ToolbarPresenter {
    interface BackState {
        object RootBack : BackState
        class BackWithClick(val onClick: () -> Unit) : BackState
    }

    private fun showBack(data: BackState.BackWithClick, view: BackButtonView?) {
        // The view parameter is nullable here, though update always passes a non-null view.
        checkNotNull(view) { "Updating can be called only on objects implementing CRTP with UpdatingView" }
        view.setRoot(false)
        view.setOnBackButtonClick(data.onClick)
        view.refresh()
    }

    private fun showRoot(data: BackState.RootBack, view: BackButtonView?) {
        checkNotNull(view) { "Updating can be called only on objects implementing CRTP with UpdatingView" }
        view.setRoot(true)
        view.setOnBackButtonClick(null)
        view.refresh()
    }

    fun update(data: BackState, view: BackButtonView) {
        when (data) {
            is BackState.RootBack -> {
                showRoot(data, view)
            }
            is BackState.BackWithClick -> {
                showBack(data, view)
            }
        }
    }
}
