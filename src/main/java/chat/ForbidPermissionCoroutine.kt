package chat

import ru.dalmenix.search2.client.api.TaborError

internal suspend fun ChatViewModel.forbidPermissionCoroutine() {
    // loadingState stays true for the whole request and is reset whether forbid succeeds or fails.
    loadingState.value = true

    try {
        callRepository.forbidCall(userId)
    } catch (e: Exception) {
        // Errors are wrapped and reported, not rethrown.
        e.printStackTrace()
        handleError(TaborError.wrap(e))
    }

    loadingState.value = false
}
