/*
 * A no-argument function object that, when invoked, starts forbidPermissionCoroutine on the view
 * model's scope and returns at once.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatViewModelLaunchFunction(private val receiver: ChatViewModel) : () -> Unit {

    override fun invoke() {

        // Runs on the IO dispatcher and is cancelled when the view model is cleared.
        receiver.viewModelScope.launch(Dispatchers.IO) {
            receiver.forbidPermissionCoroutine()
        }

    }
}
