/*
 * Holds the sticker screen's state. It passes through the repository's groups, stickers and recent
 * stickers, and adds its own loading flag and one-shot error events, which fetchInputMessage
 * fills.
 */
package app.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.links.LazyService
import app.links.SingleLiveEvent
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.StickerViewModel as StickersRepository

class StickerViewModel : ViewModel() {

    val stickersRepository by LazyService(StickersRepository::class.java)
    private val authorizationRepository by LazyService(AuthorizationRepository::class.java)
    private val profilesRepository by LazyService(ProfilesRepository::class.java)

    /**
     * stickersRepository is resolved while these properties are initialised, because they read
     * from it at construction.
     */
    val stickerGroups = stickersRepository.stickerGroups
    val stickers = stickersRepository.stickers
    val recentStickers = stickersRepository.recentStickers

    init {
        // Copies the current authorization into the profiles repository each time this view model
        // is created.
        profilesRepository.authorization = authorizationRepository.authorization
    }

    val loadingState = MutableLiveData<Boolean>()

    val errors = SingleLiveEvent<TaborError>()
}
