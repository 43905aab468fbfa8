package chat

import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import ru.dalmenix.search2.repositories.StoreRepository
import app.util.ListUtils

class ChatBalanceFlowRef(private val receiver: ChatViewModel) : () -> Any? {
    override fun invoke(): Any? {
        // cachedIn keeps the paged data across collectors until the view model's scope is
        // cancelled.
        return StoreRepository.pagedFlow(receiver.storeRepository(), receiver.profileId, ListUtils.of(4L))
            .cachedIn(receiver.viewModelScope)
    }
}
