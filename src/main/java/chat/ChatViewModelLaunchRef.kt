package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ChatViewModelLaunchRef(private val receiver: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // The allow runs on the IO dispatcher and is cancelled with the view model's scope.
        receiver.viewModelScope.launch(Dispatchers.IO) { AllowPermissionCoroutine(receiver)() }
    }
}
