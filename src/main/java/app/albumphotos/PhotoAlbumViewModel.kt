/*
 * Backs a photo screen for one profile, showing either one album (nonzero albumId) or the whole
 * profile (albumId 0). The current user's profile, the viewed profile and the album are each
 * shared from a single upstream flow, and the public title, count, status and ownership flows are
 * mapped from them. Photos come from a pager that restarts whenever refresh emits a signal. Each
 * action launches in viewModelScope, and the three that use loading hold it true only around their
 * repository call. Any exception is sent to errors instead of being thrown.
 */
package app.albumphotos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import app.delegates.ServiceDelegate
import app.messages.PhotoRepository
import ru.dalmenix.search2.repositories.ProfilesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

class PhotoAlbumViewModel(
    private val profileId: Long,
    private val albumId: Long,
    private val password: String?,
) : ViewModel() {

    private val profilesRepositoryDelegate: ServiceDelegate<ProfilesRepository> =
        ServiceDelegate(ProfilesRepository::class.java)
    private val photoRepositoryDelegate: ServiceDelegate<PhotoRepository> =
        ServiceDelegate(PhotoRepository::class.java)

    private val profilesRepository: ProfilesRepository by profilesRepositoryDelegate
    private val photoRepository: PhotoRepository by photoRepositoryDelegate

    /**
     * WhileSubscribed stops the upstream when nobody collects, and a replay of 1 hands the latest
     * profile to each new collector.
     */
    private val ownProfile = profilesRepository
        .profileFlow(profilesRepository.getCurrentUserId()).shareIn(
        viewModelScope, SharingStarted.WhileSubscribed(), 1
    )

    private val profile = profilesRepository
        .profileFlow(profileId).shareIn(
        viewModelScope, SharingStarted.WhileSubscribed(), 1
    )
    /**
     * The album flow is built even when albumId is 0, and status always reads from it.
     */
    private val album = photoRepository
        .getAlbumLive(profileId, albumId).shareIn(
            viewModelScope, SharingStarted.WhileSubscribed(), 1
        )

    /**
     * With replay 1, emit stores the signal in the buffer rather than suspending or dropping it
     * when nothing is collecting.
     */
    private val refreshEvents = MutableSharedFlow<Unit>(replay = 1)


    /**
     * For example, albumId 0 gives false, so the title comes from the profile name and the count
     * from the profile's photosCount.
     */
    private val hasAlbum = albumId != 0L

    val loading = MutableStateFlow(false)
    /**
     * Without replay or buffer, an exception emitted while no one collects errors is lost.
     */
    val errors = MutableSharedFlow<Exception>()
    val saving = MutableStateFlow(false)
    /**
     * Only deleteAlbum changes this after construction, setting it to false.
     */
    val albumExists = MutableStateFlow(hasAlbum)

    val isOwnProfile = ownProfile.map { it.id == profileId }
    /**
     * For example, with albumId 0 and albumsCount 3 this is true; in any album view it is always
     * false.
     */
    val hasPhotoAlbums = profile.map { !hasAlbum && it.profileInfo.albumsCount > 0 }
    val isOwnAlbum = ownProfile.map { it.id == profileId && hasAlbum }

    /**
     * onStart supplies the first trigger, so photos load on first collection without calling
     * refresh. transformLatest cancels the previous pager on each refresh, and the single cachedIn
     * cache keeps only the newest one.
     */
    val photos = refreshEvents.onStart { emit(Unit) }.transformLatest {
        emitAll(
                photoRepository.getPhotosPaged(profileId, albumId, password)
            )
    }.cachedIn(viewModelScope)

    /**
     * The source is chosen once at construction, because hasAlbum cannot change.
     */
    val photosCount = if (hasAlbum) album.map {
        it.photoAlbumInfo.photosCount
    } else profile.map { it.profileInfo.photosCount }

    val title = if (hasAlbum) album.map { it.photoAlbumInfo.title } else profile.map { it.profileInfo.name }
    val status = album.map { it.photoAlbumInfo.status }

    /**
     * Besides loading, no local state is changed here.
     */
    fun updateAlbum(newTitle: String, newStatus: PhotoAlbumStatus, newPassword: String?) {
        viewModelScope.launch {
            try {
                loading.value = true
                photoRepository.editAlbum(
                    profileId, albumId, newTitle, newStatus, newPassword
                )
            } catch (exception: Exception) {
                errors.emit(exception)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * Stored album photos are cleared before the signal, so the new pager starts empty; if the
     * delete throws, no reload is signalled.
     */
    fun refresh() {
        viewModelScope.launch {
            try {
                photoRepository.deleteAlbumPhotos(profileId, albumId)
                refreshEvents.emit(Unit)
            } catch (exception: Exception) {
                errors.emit(exception)
            }
        }
    }

    /**
     * albumExists and saving change only after the delete succeeds; on failure both keep their
     * values.
     */
    fun deleteAlbum() {
        viewModelScope.launch {
            try {
                loading.value = true
                photoRepository.deleteAlbum(profileId, albumId)
                albumExists.value = false
                saving.value = true
            } catch (exception: Exception) {
                errors.emit(exception)
            } finally {
                loading.value = false
            }
        }
    }

    /**
     * This does not emit on refreshEvents.
     */
    fun deletePhoto(photoData: PhotoData) {
        viewModelScope.launch {
            try {
                loading.value = true
                photoRepository.deletePhoto(profileId, photoData)
            } catch (exception: Exception) {
                errors.emit(exception)
            } finally {
                loading.value = false
            }
        }
    }
}
