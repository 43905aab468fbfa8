/*
 * Holds the parent MainViewModel and an action bus for the 3DS confirmation screen. Its Factory
 * builds this class from the application and the parent.
 */
package payment.ui

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import widgets.ActionBus

internal class Confirm3DSViewModel(
    application: Application,
    val parentViewModel: MainViewModel
) : BaseViewModel(application) {

    /**
     * Each view model instance owns its own bus.
     */
    val actions = ActionBus()

    class Factory(
        private val application: Application,
        private val parentViewModel: MainViewModel
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                Confirm3DSViewModel::class.java -> Confirm3DSViewModel(
                    application = application, parentViewModel = parentViewModel
                )
                else -> null
            } as T
        }

    }
}
