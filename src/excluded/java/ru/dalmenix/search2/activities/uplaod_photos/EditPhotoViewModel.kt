/*
 * Keeps the state of a photo editing screen: the photo, a bitmap loaded from its full-size URL, an
 * editable description, a running rotation angle and a busy flag. checkParams must run first to
 * set the photo and start the image load. rotate turns the shown bitmap and the angle, and
 * cropAndSave sends an edit or crop command chosen by that angle.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.photos.PostPhotoCropCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoEditCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * Модель редактирования фотографий
 */
class EditPhotoViewModel(application: Application): UiModel(application) {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val imageLoader by ServiceDelegate(ImageLoader::class.java)

    var photoData: PhotoData? = null
        private set

    /**
     * Sum of all rotate calls for the current image, sent to the server; it is reset whenever a
     * different full-size URL arrives.
     */
    private var rotation = 0

    /**
     * Исходная картинка, которая будет обрабатываться
     */
    var workBitmap by mutableStateOf<Bitmap?>(null)
        private set

    /**
     * Описание
     */
    var description by mutableStateOf("")

    /**
     * Идёт обработка
     */
    var isProcessing by mutableStateOf(false)
        private set

    fun checkParams(photoData: PhotoData) {
        val oldUrl = this.photoData?.photoInfo?.photo?.toFullSize()
        val newUrl = photoData.photoInfo.photo.toFullSize()
        this.photoData = photoData

        // A description the user has already typed is kept; only an empty one is filled from the
        // photo title.
        if (description.isEmpty()) {
            description = photoData.photoInfo.title
        }
        // Reloading only on a changed URL lets repeated calls with the same photo keep the rotated
        // bitmap and angle.
        if (oldUrl != newUrl) {
            rotation = 0
            viewModelScope.launch {
                workBitmap = imageLoader.asyncLoadImageToTarget(null, newUrl)
            }
        }
    }

    fun cropAndSave(rect: Rect, width: Int, height: Int, doneAction: () -> Unit) {
        // With no photo set, nothing is sent and doneAction runs at once.
        photoData?.also { photoData ->
            val command = if (rotation != 0) {
                // A nonzero angle needs the edit command, which carries it; otherwise the crop
                // command is enough.
                PostPhotoEditCommand(
                    photoId = photoData.id,
                    categoryId = photoData.photoAlbumData.id,
                    rotate = rotation,
                    description = description,
                    x = rect.left,
                    y = rect.top,
                    width = rect.width(),
                    height = rect.height(),
                    screenWidth = width,
                    screenHeight = height
                )
            } else {
                PostPhotoCropCommand(
                    photoId = photoData.id,
                    categoryId = photoData.photoAlbumData.id,
                    description = description,
                    x = rect.left,
                    y = rect.top,
                    width = rect.width(),
                    height = rect.height(),
                    screenWidth = width,
                    screenHeight = height
                )
            }

            viewModelScope.launch {
                isProcessing = true
                try {
                    coreTaborClient.asyncRequest(this, command)
                    // doneAction runs only after the request returns without throwing; a
                    // TaborErrorException shows its message in a dialog instead.
                    doneAction()
                } catch (e: TaborErrorException) {
                    showDialogError(e.message)
                }
                isProcessing = false
            }
        } ?: doneAction()
    }

    fun rotate(degrees: Int){
        // With no bitmap loaded, nothing happens and the angle stays unchanged.
        workBitmap = workBitmap?.let { bitmap ->
            rotation += degrees
            // For steps of 90 this folds the sum into -90..180: three turns of 90 give 90, 180,
            // then 270 becomes -90; two turns of -90 give -90, then -180 becomes 180.
            rotation = when(rotation) {
                -180 -> 180
                270 -> -90
                else -> rotation
            }

            val width = bitmap.width
            val height = bitmap.height
            val m = Matrix()
            m.postRotate(degrees.toFloat())
            // The matrix applies only this call's degrees, because the bitmap already holds
            // earlier turns.
            Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true)
        }
    }
}
