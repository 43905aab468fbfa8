/*
 * Backs a confirmation screen by forwarding its two user actions to the parent MainViewModel: the
 * header's back button calls the parent's onBackPressed, and submitConfirmation dispatches a
 * PaymentStarter action to the parent's store.
 */
package app.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.payment.card.PaymentStarter
import app.ui.form.ToolbarPresenter
import app.ui.list.BackButtonView

internal class Confirm3DSViewModel(
    application: Application,
    private val parentViewModel: MainViewModel,
) : BaseViewModel(application) {

    private val headerController = ToolbarPresenter()

    private fun close() {
        parentViewModel.onBackPressed()
    }

    fun bindHeader(headerView: BackButtonView) {
        headerController.update(
            state = ToolbarPresenter.BackState.BackWithClick {
                close()
            },
            view = headerView,
        )
    }

    fun submitConfirmation() {
        // The action is built from the localized strings in the shared dependencies, read at call
        // time; nothing else happens locally.
        parentViewModel.store.dispatch(
            PaymentStarter.start(settings.localizedStrings),
        )
    }

    @Suppress("UNCHECKED_CAST")
    class Confirm3DSViewModelFactory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
    ) : ViewModelProvider.Factory {
        /**
         * Builds this view model only when exactly Confirm3DSViewModel is requested, sharing the
         * given parent.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel = if (modelClass == Confirm3DSViewModel::class.java) {
                Confirm3DSViewModel(
                    application = application,
                    parentViewModel = parentViewModel,
                )
            } else {
                null
            }

            return viewModel as T
        }
    }
}
