package chat

import chat.action.ChatEffect
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Gives a gift while the sending flag is set: a user with bought gifts picks one of them, any other
 * the gift shop; errors go to handleError.
 */
internal suspend fun ChatViewModel.onGiveGift() {
    // The flag stays set for the request and is cleared after any caught outcome.
    setSending(true)
    try {
        if (giftRepository.hasBoughtShopItems()) {
            effects.emit(ChatEffect.OpenGiftSelect)
        } else {
            effects.emit(ChatEffect.OpenGiftStore)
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
