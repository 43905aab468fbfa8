package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatViewModelLaunchRef(private val receiver: ChatViewModel) : () -> Unit {
    override fun invoke() {
        // Reload runs on the IO dispatcher and is cancelled with the view model's scope.
        receiver.viewModelScope.launch(Dispatchers.IO) { receiver.reload() }
    }
}
