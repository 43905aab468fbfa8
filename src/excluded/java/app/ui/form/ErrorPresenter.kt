/*
 * Copies a message's possibly null error text onto an error view, then makes the view visible.
 */
package app.ui.form

import app.ui.views.ErrorView

class ErrorPresenter {
    fun showError(
        data: ErrorMessage,
        view: ErrorView
    ) {
        view.setErrorText(data.error)
        view.show()
    }

    class ErrorMessage(
        val error: String?
    )
}
