/*
 * Fetches stickers from the repository and keeps loadingState true for the whole call. Any failure
 * other than cancellation becomes a TaborError posted to errors.
 */
package app.chat

import kotlin.coroutines.cancellation.CancellationException
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

suspend fun StickerViewModel.fetchInputMessage() {
    loadingState.value = true
    try {
        stickersRepository.fetchStickers()
    } catch (ex: CancellationException) {
        // Cancellation is rethrown so the coroutine still stops instead of being reported as an
        // error.
        throw ex
    } catch (ex: Exception) {
        if (ex is TaborErrorException) {
            errors.value = ex.error
        } else {
            errors.value = TaborError.makeErrorWithString(ex.message)
        }
    } finally {
        loadingState.value = false
    }
}
