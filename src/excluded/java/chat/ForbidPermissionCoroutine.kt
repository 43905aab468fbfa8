package chat

import ru.dalmenix.search2.client.api.TaborError

private suspend fun ChatViewModel.forbidPermission() {
    // isForbidding stays true for the whole request and is reset whether forbid succeeds or fails.
    isForbidding.value = true

    try {
        callRepository.forbid(callId = callId)
    } catch (e: Exception) {
        // Errors are wrapped and reported, not rethrown.
        e.printStackTrace()
        reportError(error = TaborError.wrap(e))
    }

    isForbidding.value = false
}
