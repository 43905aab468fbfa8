/*
 * Uploads picked files as photos to an album, tracks the combined progress, and keeps the
 * resulting entries in an observable list that the UI renders and deletes from. uploadFiles reads
 * each file's bytes through the file system for its path protocol, converts them with
 * BitmapController and sends an UploadPhotoCommand, whose send callbacks feed updateProgress. A
 * failing file becomes an entry carrying its error message. After the last file, progress is moved
 * toward 100 over a fixed wait, and then all results are appended at once. Album id, advice flag
 * and capture file path are kept in SavedStateHandle.
 */
package app.filebrowser

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.delegates.ServiceDelegate
import app.delegates.awaitCommand
import app.delegates.loadBitmapToTarget
import app.delegates.requestFileData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.base.BaseViewModel
import app.base.ProcessedFile
import resources.ResourceIds3
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeletePhotoCommand
import ru.dalmenix.search2.client.commands.uploading_photos.UploadPhotoCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.BitmapController
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class PhotoUploadViewModel(
    application: Application,
    private val savedState: SavedStateHandle
) : BaseViewModel(application) {

    /**
     * Starts from the saved argument, false when absent, and is set to false as soon as an upload
     * starts.
     */
    var advice by mutableStateOf(savedState.get<Boolean>("ARG_IS_ADVICE") ?: false)

    /**
     * Read from saved state on each access, 0 when the argument is absent, and passed into every
     * UploadPhotoCommand.
     */
    val albumId: Long get() = savedState.get<Long>("ARG_ALBUM_ID") ?: 0L

    /**
     * Kept as an absolute path string, so the getter builds a new File on each read; assigning
     * null stores null and the getter then returns null.
     */
    var captureFile: File?
        get() = savedState.get<String>("captureFile")?.let { File(it) }
        set(value) {
            savedState["captureFile"] = value?.absolutePath
        }

    // Upload progress in percent; -1 once the uploaded photos have been appended
    var progress by mutableStateOf<Int?>(null)
        private set

    /**
     * One-based number of the file being uploaded, written only by updateProgress together with
     * totalCount.
     */
    var currentIndex: Int? = null
        private set

    var totalCount: Int? = null
        private set

    var flagged: Boolean = false

    val photos = mutableStateListOf<ProcessedFile>()

    private val coreTaborClientProvider = ServiceDelegate(CoreTaborClient::class.java)
    private val coreTaborClient by coreTaborClientProvider
    private val imageLoaderProvider = ServiceDelegate(ImageLoader::class.java)
    private val imageLoader by imageLoaderProvider

    private val fileSystemProviderHolder = ServiceDelegate(UFileSystemProvider::class.java)
    private val uFileSystemProvider by fileSystemProviderHolder

    /**
     * Returns null for entries without uploaded photo info, such as failed uploads, and otherwise
     * loads the small variant through the image loader.
     */
    suspend fun loadSmallPhoto(photo: ProcessedFile): ImageBitmap? {
        val photoId = photo.photoData?.photoInfo?.photo?.toSmall() ?: return null
        return imageLoader.loadBitmapToTarget(null, photoId)?.asImageBitmap()
    }

    /**
     * Bitmap size and aspect errors become TaborErrorException with localized text, which
     * uploadFiles catches and records as an error entry. Each file owns a 100/total share of
     * progress: with total 4, index 2 and half the bytes sent, 25*2 + 0.5*25 = 62.5 gives 62.
     */
    private suspend fun uploadPhoto(file: UFile, index: Int, total: Int, data: ByteArray): UploadPhotoCommand.UploadFile {
        val bytes = try {
            BitmapController.createBytesForUploadingPhoto(data).data
        } catch (_: BitmapController.InvalidAspectError) {
            throw TaborErrorException(getContext().getString(ResourceIds3.mobile_bitmap_invalid_aspect))
        } catch (e: BitmapController.InvalidSizeError) {
            throw TaborErrorException(getContext().getString(ResourceIds3.mobile_bitmap_invalid_size, e.size))
        }
        val command = UploadPhotoCommand(file.name, bytes, albumId)
        coreTaborClient.awaitCommand(this, command) { sent, total1 ->
            val fileProgress = 100f / total
            updateProgress(index, total, (fileProgress * index + sent.toFloat() / total1 * fileProgress).toInt())
        }
        return command.uploadFile
    }

    /**
     * Scales to 90 percent so the byte upload fills 0 to 90 and the final wait fills the rest; 62
     * becomes 55.
     */
    private fun updateProgress(currentIndex: Int, total: Int, progress: Int) {
        this.progress = (progress * 0.9).toInt()
        this.currentIndex = currentIndex + 1
        this.totalCount = total
    }

    /**
     * Null progress with an empty list returns the state to before any upload.
     */
    fun clear() {
        progress = null
        currentIndex = null
        totalCount = null
        photos.clear()
    }

    /**
     * Files are handled one after another in viewModelScope, so a failing file does not stop the
     * rest. Each entry gets a fresh random uid, which deletePhoto uses to find it again.
     */
    fun uploadFiles(files: List<UFile>) {
        viewModelScope.launch {
            val result = mutableListOf<ProcessedFile>()
            updateProgress(0, files.size, 0)
            advice = false
            files.forEachIndexed { i, file ->
                try {
                    val fileSystem = uFileSystemProvider.getFileSystem(file.path.protocol)
                    val bytes = fileSystem.requestFileData(file.path)
                    val uploadFile = uploadPhoto(file, i, files.size, bytes)
                    result.add(
                        ProcessedFile(
                            uid = UUID.randomUUID().toString(),
                            uFile = file,
                            photoData = uploadFile.photoData,
                            error = uploadFile.error
                        )
                    )
                } catch (e: Exception) {
                    result.add(
                        ProcessedFile(
                            uid = UUID.randomUUID().toString(),
                            uFile = file,
                            error = e.message
                        )
                    )
                }
            }
            // Advances the progress from 90 to 100 over a fixed wait
            if (files.isNotEmpty()) {
                // With one file there are 30 ticks of 100 ms; at ms 1500 progress is 10*1500/3000
                // + 90 = 95, and the last tick gives 99. An empty list skips the wait.
                val waitTimeMs = if (files.size == 1) 3000L else 4000L
                for (ms in 0 until waitTimeMs step 100L) {
                    delay(100)
                    progress = (10 * ms / waitTimeMs.toFloat()).toInt() + 90
                }
            }
            appendPhotos(result)
        }
    }

    /**
     * Called once per batch after the wait, so the list grows by all results at once.
     */
    private fun appendPhotos(processedFiles: List<ProcessedFile>) {
        progress = -1
        photos += processedFiles
    }

    /**
     * Entries without photo data and entries no longer in the list are ignored.
     */
    fun deletePhoto(file: ProcessedFile) {
        val photoData = file.photoData ?: return
        val index = photos.indexOf(file)
        if (index < 0) return
        // The entry is shown as processing while the delete runs. On a TaborErrorException it is
        // put back with processing=false. Other exceptions are not caught here. The entry is found
        // again by uid, as other deletes may have moved it meanwhile.
        photos[index] = file.copy(isProcessing = true)
        viewModelScope.launch {
            try {
                val commandDelete = DeletePhotoCommand(photoData.id, photoData.photoAlbumData.id)
                coreTaborClient.awaitCommand(this, commandDelete)
                photos.removeAll { it.uid == file.uid }
            } catch (e: TaborErrorException) {
                val current = photos.indexOfFirst { it.uid == file.uid }
                if (current >= 0) photos[current] = file.copy(isProcessing = false)
                showMessage(e.message)
            }
        }
    }

    /**
     * Bridges the callback API to a suspend call and resumes with null on failure; the callback
     * must be invoked exactly once.
     */
    suspend fun loadPreview(photo: ProcessedFile): ImageBitmap? = suspendCoroutine { cont ->
        uFileSystemProvider.getFileSystem(photo.uFile.path.protocol)
            .requestPreview(photo.uFile.path, object : UCallback<Bitmap> {
                override fun onSuccess(data: Bitmap) {
                    cont.resume(data.asImageBitmap())
                }

                override fun onFailure(error: String) {
                    cont.resume(null)
                }
            })
    }
}
