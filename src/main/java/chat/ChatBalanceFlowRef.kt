/*
 * Builds the paged IntroPrompt flow for the view model's user from giftRepository, passing the id
 * list listOf(4L).
 */
package chat

import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.repositories.StoreRepository

internal class ChatBalanceFlowRef(private val receiver: ChatViewModel) : () -> Flow<PagingData<IntroPrompt>> {
    override fun invoke(): Flow<PagingData<IntroPrompt>> {
        // cachedIn keeps loaded pages in viewModelScope, so later collectors reuse them and do not
        // reload.
        return StoreRepository.pagedFlow(receiver.giftRepository, receiver.userId, listOf(4L))
            .cachedIn(receiver.viewModelScope)
    }
}
