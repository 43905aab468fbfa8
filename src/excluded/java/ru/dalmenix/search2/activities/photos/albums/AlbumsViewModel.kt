/*
 * Backs an albums screen for one profile by exposing paged albums, flags derived from the owner's
 * and the viewed profile, and one-shot events for opened albums, password prompts and errors. Each
 * action launches in viewModelScope and calls the repositories, and refresh clears the stored
 * albums before signalling the trigger that rebuilds the paging flow.
 */
package ru.dalmenix.search2.activities.photos.albums

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.exceptions.InvalidPasswordException
import ru.dalmenix.search2.data.exceptions.NotFriendException
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.PhotoRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class AlbumsViewModel(private val profileId: Long) : ViewModel() {

    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val photoRepository by ServiceDelegate(PhotoRepository::class.java)
    /**
     * Replay of one gives late collectors the latest profile, and WhileSubscribed stops the
     * upstream when nothing collects.
     */
    private val ownerProfile = profilesRepository.getProfileFlow(profilesRepository.getOwnerProfileId())
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    private val profile = profilesRepository.getProfileFlow(profileId)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    /**
     * Every emission here makes flatMapLatest drop the current paging flow and request a new one.
     */
    private val albumsRefreshTrigger = MutableSharedFlow<Unit>(replay = 1)
    val isProgress = MutableStateFlow(false)
    /**
     * The new-album control is shown only when the viewed profile is the owner's own.
     */
    val newAlbumVisible = ownerProfile.map { it.id == profileId }
    val openPhotosVisible = profile.map { it.profileInfo.photosCount > 0 }
    /**
     * Carries the album id and the password that worked, which is null for open albums.
     */
    val albumOpened = MutableSharedFlow<Pair<Long, String?>>()
    val requestPassword = MutableSharedFlow<Long>()
    val errorReceived = MutableSharedFlow<Exception>()

    // The initial emission starts the first load without waiting for a refresh.
    val albumsPaging = albumsRefreshTrigger.onStart { emit(Unit) }.flatMapLatest {
        photoRepository.getAlbumsPaging(profileId)
    }.cachedIn(viewModelScope)
    val albumsCount = profile.map { it.profileInfo.albumsCount }

    fun addAlbum(newTitle: String, newStatus: PhotoAlbumStatus, newPassword: String?) {
        viewModelScope.launch {
            try {
                isProgress.emit(true)
                photoRepository.addAlbum(profileId, newTitle, newStatus, newPassword)
            } catch (e: Exception) {
                errorReceived.emit(e)
            } finally {
                // Runs in finally so the progress flag resets even when adding fails.
                isProgress.emit(false)
            }
        }
    }

    fun openAlbum(albumId: Long, password: String? = null) {
        viewModelScope.launch {
            try {
                isProgress.update { true }
                // The returned list is not used, because the call only proves access, so
                // albumOpened fires only when it does not throw.
                photoRepository.tryGetPhotoListFromAlbum(profileId, albumId, password)
                albumOpened.emit(albumId to password)
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    // Falls back to wrapping the exception when it carries no error.
                    val error = e.error ?: TaborError.wrap(e)
                    // 101: the album needs a password, 100: the album is for friends only
                    if (error.hasError(101) && password == null) {
                        requestPassword.emit(albumId)
                    } else if (error.hasError(101) && password != null) {
                        errorReceived.emit(InvalidPasswordException())
                    } else if (error.hasError(100)) {
                        // Looks up whether a friendship request exists so the error can say so.
                        val hasRequest = profilesRepository.hasFriendshipRequest(profileId)
                        errorReceived.emit(NotFriendException(hasRequest))
                    } else {
                        errorReceived.emit(e)
                    }
                } else {
                    errorReceived.emit(e)
                }
            } finally {
                isProgress.update { false }
            }
        }
    }

    fun refresh() {
        viewModelScope.launch {
            try {
                // Clearing runs before the trigger, so if it throws, no reload is emitted and the
                // error is reported instead.
                photoRepository.clearAlbums(profileId)
                albumsRefreshTrigger.emit(Unit)
            } catch (e: Exception) {
                errorReceived.emit(e)
            }
        }
    }
}
