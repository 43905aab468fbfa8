/*
 * Callable that runs the view model's birthday change as a coroutine in its own scope.
 */
package app.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class BirthDateLaunchRef(
    private val receiver: BirthDateViewModel
) : () -> Unit {
    override fun invoke() {
        receiver.viewModelScope.launch {
            receiver.changeBirthday()
        }
    }
}
