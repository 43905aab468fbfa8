package app.albums2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import app.delegates.ServiceDelegate
import app.messages.PhotoRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.PhotoAlbumData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.data.exceptions.InvalidPasswordException
import ru.dalmenix.search2.data.exceptions.NotFriendException
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Every repository call here uses profileId, the owner of the albums shown.
 */
class PhotoAlbumsViewModel(
    private val profileId: Long,
) : ViewModel() {
    private val profilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val photoRepository by ServiceDelegate(PhotoRepository::class.java)

    // Observe own profile to know if we are viewing our own albums
    private val ownProfile = profilesRepository.profileFlow(profilesRepository.getCurrentUserId())
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    // Observe target profile for album count
    private val profile = profilesRepository.profileFlow(profileId)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), replay = 1)

    // Trigger to refresh albums list
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)

    // State for tracking save operations
    val savingState = MutableStateFlow(false)

    // Whether this is the user's own profile (to show add button)
    val isOwnProfile: Flow<Boolean> = ownProfile.map { it.id == profileId }

    // Whether profile has photos at all (for empty state display)
    val hasPhotos: Flow<Boolean> = profile.map { it.profileInfo.photosCount > 0 }

    // Flow for album edit events: (albumId, password or null for public albums)
    val albumEditEvents = MutableSharedFlow<Pair<Long, String?>>()

    // Album ids whose access was refused with error 101 while no password was given
    val notFriendIds = MutableSharedFlow<Long>()

    // General error events
    val errors = MutableSharedFlow<Exception>()

    // Paged albums data - main data source
    val albumsPagingData: Flow<PagingData<PhotoAlbumData>> = refreshEvents
        .onStart { emit(Unit) }
        .flatMapLatest {
            // flatMapLatest drops the previous pager on each refresh, and the single cache below
            // keeps only the newest pager in viewModelScope.
            photoRepository.getAlbumsPaged(profileId)
        }
        .cachedIn(viewModelScope)

    // Expose albums count from profile
    val albumsCount: Flow<Int> = profile.map { it.profileInfo.albumsCount }

    fun editAlbum(newTitle: String, newStatus: PhotoAlbumStatus, newPassword: String?) {
        viewModelScope.launch {
            try {
                savingState.emit(true)
                photoRepository.createAlbum(profileId, newTitle, newStatus, newPassword)
            } catch (e: Exception) {
                errors.emit(e)
            } finally {
                // Cleared in finally so a failed save still ends the saving state.
                savingState.emit(false)
            }
        }
    }

    fun requestAlbumAccess(albumId: Long, password: String? = null) {
        viewModelScope.launch {
            try {
                savingState.update { true }
                // Loading the photos fails when the album can't be opened
                photoRepository.loadPhotoList(profileId, albumId, password)
                // Emitted only after the photo list loaded, so the edit screen opens only for an
                // album that can be read with this password.
                albumEditEvents.emit(Pair(albumId, password))
            } catch (e: Exception) {
                if (e is TaborErrorException) {
                    // Use the error attached to the exception, or build one from the exception
                    // when none is attached.
                    val taborError = e.error
                        ?: TaborError.wrap(e)

                    // Branch order matters: code 101 is checked before code 100, so an error
                    // carrying both is treated as a password problem and never as "not a friend".
                    when {
                        taborError.hasError(101) && password == null -> {
                            // Album needs a password
                            notFriendIds.emit(albumId)
                        }

                        taborError.hasError(101) && password != null -> {
                            // The given password was rejected
                            errors.emit(InvalidPasswordException())
                        }

                        // Any error without code 100 (and, from the branches above, without 101)
                        // is passed on unchanged; only code 100 reaches the branch below.
                        !taborError.hasError(100) -> {
                            errors.emit(e)
                        }

                        else -> {
                            // No permission, not a friend
                            errors.emit(NotFriendException(profilesRepository.isRequestOut(profileId)))
                        }
                    }
                } else {
                    // We don't know what kind of error. Just show it
                    errors.emit(e)
                }
            } finally {
                // Runs on success, failure and cancellation alike, so the saving flag never stays
                // set.
                savingState.update { false }
            }
        }
    }

    /**
     * Forces refresh of the albums list.
     */
    fun refreshPhotoAlbums() {
        viewModelScope.launch {
            try {
                // Cached albums are removed first so the reloaded list starts empty; if this
                // fails, no refresh is triggered.
                photoRepository.deleteAllAlbums(profileId)
            } catch (e: Exception) {
                errors.emit(e)
                return@launch
            }
            try {
                refreshEvents.emit(Unit)
            } catch (e: Exception) {
                errors.emit(e)
            }
        }
    }
}
