/*
 * Holds the photo-editing state as Compose state values and sends the result through the request
 * client. checkParams loads the bitmap, and rotate turns it while tracking the total angle.
 * editAndSave then sends an edit command carrying that angle, or a plain crop command when the
 * angle is 0. photoData must be set before editAndSave runs, and processingState is true while the
 * request is in flight.
 */
package app.compose5

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope

import base.BaseViewModel

import kotlinx.coroutines.launch

import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoCropCommand
import ru.dalmenix.search2.client.commands.photos.PostPhotoEditCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.exceptions.TaborErrorException

import app.links.LazyService
import services.awaitRequest
import services.loadBitmap

class EditPhotoViewModel(application: Application) : BaseViewModel<EditPhotoViewModel.Event>(application) {

    private val coreTaborClient by LazyService(CoreTaborClient::class.java)
    private val imageLoader by LazyService(ImageLoader::class.java)

    /**
     * Total rotation from all rotate calls, kept in -90..180; 0 means the photo is only cropped.
     */
    private var rotation = 0
    val bitmapState = mutableStateOf<Bitmap?>(null)
    val titleState = mutableStateOf("")
    val processingState = mutableStateOf(false)

    var photoData: PhotoData? = null

    /**
     * Rotates the current bitmap by degree alone, not by the total, so each call turns the
     * already-turned image; with no bitmap loaded, neither the image nor the angle changes.
     * Example: three calls with 90 store 90, then 180, then 270 stored as -90.
     */
    fun rotate(degree: Int) {
        bitmapState.value = bitmapState.value?.let { src ->
            // Keep the accumulated angle within -90..180
            rotation = when (val newRotation = rotation + degree) {
                -180 -> 180
                270 -> -90
                else -> newRotation
            }

            val w = src.width
            val h = src.height
            val mtx = Matrix()
            mtx.postRotate(degree.toFloat())
            Bitmap.createBitmap(src, 0, 0, w, h, mtx, true)
        }
    }

    fun checkParams(path: String?) {
        viewModelScope.launch {
            // path must not be null; the loaded bitmap replaces any earlier one once loading
            // finishes.
            bitmapState.value = imageLoader.loadBitmap(path!!)
        }
    }

    fun editAndSave(rect: Rect, boxW: Int, boxH: Int) {
        // Checked before the coroutine starts, so a missing photoData throws at the call site.
        val photo = requireNotNull(photoData)
        viewModelScope.launch {
            processingState.value = true
            try {
                // Any non-zero angle needs the edit command; with 0, the crop command is sent
                // without an angle.
                val command: TaborCommand = if (rotation != 0) {
                    PostPhotoEditCommand(
                        photo.id,
                        photo.photoAlbumData.id,
                        rotation,
                        titleState.value,
                        rect.left,
                        rect.top,
                        rect.width(),
                        rect.height(),
                        boxW,
                        boxH,
                    )
                } else {
                    PostPhotoCropCommand(
                        photo.id,
                        photo.photoAlbumData.id,
                        titleState.value,
                        rect.left,
                        rect.top,
                        rect.width(),
                        rect.height(),
                        boxW,
                        boxH,
                    )
                }
                coreTaborClient.awaitRequest(this, command)
                // The local title is updated only after the request returns.
                photoData?.photoInfo?.title = titleState.value
                sendEvent(Event.EditDone)
            } catch (e: TaborErrorException) {
                showError(e.message)
            }
            // Reached after success or a handled error, which enables the done button again.
            processingState.value = false
        }
    }

    sealed interface Event {
        data object EditDone : Event
    }
}
