/*
 * Each invocation launches friendshipProfileCoroutine for the given view model in its
 * viewModelScope.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelLoadFunction(private val receiver: ChatViewModel) : Function0<Unit> {
    override fun invoke() = Unit.also { receiver.viewModelScope.launch { friendshipProfileCoroutine(receiver) } }
}
