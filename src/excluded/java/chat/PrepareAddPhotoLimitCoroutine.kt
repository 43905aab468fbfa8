package chat

import app.reflect.ChatAction
import ru.dalmenix.search2.client.api.TaborError

/** Запрашивает лимит добавления фото; если лимит не исчерпан, задаёт число доступных слотов и отправляет PhotoLimitReached, иначе — PhotoLimitExceeded. */
internal suspend fun prepareAddPhotoLimitCoroutine(viewModel: ChatViewModel) {
    val r = try {
        viewModel.chatRepository().photoLimit()
    } catch (e: Throwable) {
        viewModel.handleError(TaborError.wrap(e))
        return
    }
    try {
        // Uses the smaller of free slots and the server allowance. With 2 used, 2 slots are free,
        // and available = 1 gives 1.
        viewModel.sendAction(if (!r.isExceeded) { viewModel.sympathyLimit = (4 - (viewModel.sympathySlots.value?.size ?: 0)).let { free -> if (free > r.available) r.available else free }; ChatAction.PhotoLimitReached } else ChatAction.PhotoLimitExceeded(r.limit))
    } catch (e: Throwable) {
        viewModel.handleError(TaborError.wrap(e))
    }
}
