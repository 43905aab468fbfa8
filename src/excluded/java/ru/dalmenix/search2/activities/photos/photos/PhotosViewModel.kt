package ru.dalmenix.search2.activities.photos.photos

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

import app.delegates.ServiceDelegate
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus
import ru.dalmenix.search2.repositories.PhotoRepository
import ru.dalmenix.search2.repositories.ProfilesRepository

class PhotosViewModel(
    private val profileId: Long,
    private val albumId: Long,
    private val password: String?,
) : ViewModel() {
    private val profilesRepository: ProfilesRepository by ServiceDelegate(ProfilesRepository::class.java)
    private val photoRepository: PhotoRepository by ServiceDelegate(PhotoRepository::class.java)

    /**
     * WhileSubscribed runs the upstream only while something collects, and a replay of 1 gives
     * each new collector the latest profile.
     */
    private val ownerProfile =
        profilesRepository.getProfileFlow(profilesRepository.getOwnerProfileId())
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    private val profile = profilesRepository.getProfileFlow(profileId)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    private val album = photoRepository.getAlbumFlow(profileId, albumId)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)
    /**
     * With replay = 1, a collector that starts after a refresh also receives that refresh's
     * trigger.
     */
    private val photosRefreshTrigger = MutableSharedFlow<Unit>(replay = 1)

    /**
     * An albumId of 0 means the screen shows the profile's photos rather than an album.
     */
    private val isAlbum = albumId != 0L

    // region Состояние
    /** Флаг идет загрузка или обновление информации */
    val isProgress = MutableStateFlow(false)

    /** Видна ли кнопка загрузки фото (только на собственном профиле) */
    val uploadVisible = ownerProfile.map {
        // The upload button shows only when the owner is viewing their own profile.
        it.id == profileId
    }

    /** Видна ли кнопка перейти к списку альбомов (только на профиле, не в альбоме) */
    val openAlbumVisible = profile.map {
        !isAlbum && it.profileInfo.albumsCount > 0
    }

    /** Видна ли кнопка редактирования информации об альбоме */
    val editAlbumVisible = ownerProfile.map {
        it.id == profileId && isAlbum
    }

    /** Состояние пустого списка: альбом или профиль */
    val emptyDescriptionIsAlbum = MutableStateFlow(isAlbum)

    /** Нужно закрыть экран */
    val closeScreen = MutableStateFlow(false)

    /** Возникла ошибка */
    val errorReceived = MutableSharedFlow<Exception>()

    /** Пэйджинг списка фотографий */
    @OptIn(ExperimentalCoroutinesApi::class)
    val photosPaging = photosRefreshTrigger.onStart { emit(Unit) }.flatMapLatest {
        // flatMapLatest cancels the previous pager on each trigger, and the single cache below
        // keeps only the newest paging in the scope.
        photoRepository.getPhotosPaging(profileId, albumId, password)
    }.cachedIn(viewModelScope)
    // endregion

    /** Количество фото в альбоме или на профиле */
    val photosCount = if (isAlbum) {
        album.map { it.photoAlbumInfo.photosCount }
    } else {
        profile.map { it.profileInfo.photosCount }
    }

    /** Заголовок в альбоме или на профиле */
    val title = if (isAlbum) {
        album.map { it.photoAlbumInfo.title }
    } else {
        profile.map { it.profileInfo.name }
    }

    /** Статус альбома */
    val status = album.map { it.photoAlbumInfo.status }

    /** Изменение информации об альбоме */
    fun editAlbumInfo(newTitle: String, newStatus: PhotoAlbumStatus, newPassword: String?) {
        viewModelScope.launch {
            try {
                isProgress.update { true }
                photoRepository.editAlbumInfo(profileId, albumId, newTitle, newStatus, newPassword)
            } catch (e: Exception) {
                // errorReceived has no replay or buffer, so an error emitted while nothing
                // collects is dropped.
                errorReceived.emit(e)
            } finally {
                // Runs on success and on failure, so the progress flag never stays on.
                isProgress.update { false }
            }
        }
    }

    /** Обновление списка фотографий */
    fun refresh() {
        viewModelScope.launch {
            try {
                // The stored photos are cleared before the trigger, so the new pager starts from
                // an empty store. If clearing fails, no refresh is triggered.
                photoRepository.clearPhotos(profileId, albumId)
                photosRefreshTrigger.emit(Unit)
            } catch (e: Exception) {
                errorReceived.emit(e)
            }
        }
    }

    /** Удаление альбома */
    fun removeAlbum() {
        viewModelScope.launch {
            try {
                isProgress.update { true }
                photoRepository.removeAlbum(profileId, albumId)
                // Set only after the removal succeeds. On error the screen stays open.
                closeScreen.emit(true)
            } catch (e: Exception) {
                errorReceived.emit(e)
            } finally {
                isProgress.update { false }
            }
        }
    }

    /** Удаление фотографии */
    fun removePhoto(photoData: PhotoData) {
        viewModelScope.launch {
            try {
                isProgress.update { true }
                photoRepository.removePhoto(profileId, photoData)
            } catch (e: Exception) {
                errorReceived.emit(e)
            } finally {
                isProgress.update { false }
            }
        }
    }
}
