/*
 * Exposes sticker groups, stickers and recent stickers from the StickersRepository service and
 * fetches them on viewModelScope. loadStickers raises isLoading, fetches, turns any failure other
 * than cancellation into an event on errors, and clears isLoading in finally. Every repository is
 * resolved through ServiceDelegate.
 */
package sticker.ui

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import app.messages.StickerViewModel as StickersRepository
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

@StabilityInferred(parameters = 0)
class StickerViewModel : ViewModel() {
    /**
     * The three public streams below read this delegate during construction, so the service must
     * be resolvable when the ViewModel is created.
     */
    private val stickersRepository: StickersRepository by ServiceDelegate(StickersRepository::class.java)

    val stickerGroups = stickersRepository.stickerGroups
    val stickers = stickersRepository.stickers
    val recentStickers = stickersRepository.recentStickers

    private val authorizationRepository: AuthorizationRepository by ServiceDelegate(AuthorizationRepository::class.java)
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    /**
     * Requested once at construction with the user id known at that moment.
     */
    private val profile = profilesRepository.observeProfile(authorizationRepository.userId)

    val isLoading = MutableLiveData<Boolean>()
    val errors = LiveEvent<TaborError?>()

    fun selectSticker(sticker: StickerData) {
        stickersRepository.deleteSticker(sticker)
    }

    /**
     * Returns the launched Job, so callers can cancel or join it.
     */
    fun loadStickers() = viewModelScope.launch {
        isLoading.postValue(true)
        try {
            stickersRepository.fetchStickers()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // An exception that already carries an error object posts it unchanged; any other
            // exception is wrapped from its message, which may be null.
            if (e is TaborErrorException) {
                errors.post(e.error)
            } else {
                errors.post(TaborError.makeErrorWithString(e.message))
            }
        } finally {
            // postValue is used, so observers receive the update on the main thread.
            isLoading.postValue(false)
        }
    }
}
