/*
 * Starts friendshipProfileCoroutine in the view model's viewModelScope every time it is invoked.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class ViewModelRefreshFunction(private val receiver: ChatViewModel) : Function0<Unit> {
    override fun invoke() = Unit.also { receiver.viewModelScope.launch { friendshipProfileCoroutine(receiver) } }
}
