package ru.dalmenix.search2.activities.edit_photo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoCropCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoEditCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * The photo editor's state: the photo's picture turned by the rotate buttons, its caption, and
 * the crop that saves both. result is the PhotoData the screen hands back.
 */
class EditPhotoViewModel(application: Application) : UiModel(application) {

    private val coreTaborClient by ServiceDelegate(CoreTaborClient::class.java)

    private val imageLoader by ServiceDelegate(ImageLoader::class.java)

    var result: PhotoData? = null
        private set

    /**
     * Total rotation sent with the edit command; zero means a crop-only save.
     */
    private var rotation = 0

    var bitmap by mutableStateOf<Bitmap?>(null)
        private set

    var caption by mutableStateOf("")
        private set

    var isSaving by mutableStateOf(false)
        private set

    private val actionEvents = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)
    val actions: SharedFlow<ActionEvent> get() = actionEvents

    fun load(photoData: PhotoData) {
        val oldUrl = result?.photoInfo?.photo?.toFullSize()
        val newUrl = photoData.photoInfo.photo.toFullSize()
        result = photoData

        // Only fills an empty caption, so text typed by the user survives repeated calls.
        if (caption.isEmpty()) {
            caption = photoData.photoInfo.title
        }
        // Reloads only when the full-size URL changes, so the rotated bitmap stays.
        if (oldUrl != newUrl) {
            viewModelScope.launch {
                bitmap = imageLoader.asyncLoadImageToTarget(null, newUrl)
            }
        }
    }

    fun updateCaption(text: String) {
        caption = text
    }

    fun rotate(degrees: Int) {
        // With no loaded bitmap nothing changes, and the rotation counter stays as it was.
        bitmap = bitmap?.let { source ->
            rotation += degrees
            // Keeps the accumulated angle between -90 and 180: 90+90+90 = 270 becomes -90, and
            // -90-90 = -180 becomes 180.
            rotation = when (rotation) {
                -180 -> 180
                270 -> -90
                else -> rotation
            }
            val matrix = Matrix()
            // Only the new step is applied, because the bitmap already carries the earlier turns.
            matrix.postRotate(degrees.toFloat())
            Bitmap.createBitmap(source, 0, 0, source.width, source.height, matrix, true)
        }
    }

    /**
     * Sends the crop, in the pixels of the bitmap shown, with the caption (and the rotation when
     * there is one), then closes the screen. A server error shows a dialog and leaves it open.
     * The bitmap's size goes as the frame the crop was made in.
     */
    fun applyCrop(rect: Rect) {
        // With no photo the screen closes at once, as nothing can be sent.
        val photoData = result ?: return finish()
        // The crop rectangle only exists once the bitmap is shown, so it is loaded here.
        val width = bitmap!!.width
        val height = bitmap!!.height
        val command: TaborCommand = if (rotation != 0) {
            PostPhotoEditCommand(
                photoData.id,
                photoData.photoAlbumData.id,
                rotation,
                caption,
                rect.left,
                rect.top,
                rect.width(),
                rect.height(),
                width,
                height
            )
        } else {
            PostPhotoCropCommand(
                photoData.id,
                photoData.photoAlbumData.id,
                caption,
                rect.left,
                rect.top,
                rect.width(),
                rect.height(),
                width,
                height
            )
        }
        viewModelScope.launch {
            isSaving = true
            try {
                coreTaborClient.awaitCommand(this, command)
                // The caption goes into the returned photo only once the server took it.
                photoData.photoInfo.title = caption
                actionEvents.emit(ActionEvent.Finish)
            } catch (e: TaborErrorException) {
                showDialogError(e.message)
            }
            isSaving = false
        }
    }

    private fun finish() {
        viewModelScope.launch { actionEvents.emit(ActionEvent.Finish) }
    }

    sealed interface ActionEvent {
        data object Finish : ActionEvent
    }
}
