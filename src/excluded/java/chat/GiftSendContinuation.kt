package chat

import app.reflect.ChatAction
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Gives a gift while the sending flag is set and reports the outcome as an action; errors go to handleError.
 */
suspend fun ChatViewModel.onGiveGift() {
    // The flag stays set for the request and is cleared after any caught outcome.
    setSending(true)
    try {
        if (giftRepository.giveGift()) {
            sendAction(ChatAction.GiftSent)
        } else {
            sendAction(ChatAction.GiftFailed)
        }
    } catch (e: TaborErrorException) {
        handleError(e.error)
    } catch (e: Exception) {
        // Wrapped so handleError always receives one error type.
        val err = TaborError.makeErrorWithString(e.message)
        handleError(err)
    }
    setSending(false)
}
