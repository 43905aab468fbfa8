/*
 * Uploads a batch of local files as photos into one album and keeps Compose-observable state about
 * progress and results. startProcessFiles reads each file's bytes through the file system chosen
 * by its path protocol and passes them to sendFileData, which converts them and sends
 * UploadPhotoCommand while byte progress fills the first 90% of processedPercent. A timed wait
 * then fills the last 10%, and doneProcessFiles appends one ProcessedFile per input file. Finished
 * entries can later be retitled or deleted; each request's outcome is written back into
 * processedFiles.
 */
package ru.dalmenix.search2.activities.uplaod_photos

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
import java.io.File
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.asyncLoadImageToTarget
import ru.dalmenix.search2.asyncRequest
import ru.dalmenix.search2.asyncRequestData
import ru.dalmenix.search2.client.CoreTaborClient
import ru.dalmenix.search2.client.commands.DeletePhotoCommand
import ru.dalmenix.search2.client.commands.photos.PutPhotoTitleCommand
import ru.dalmenix.search2.client.commands.uploading_photos.UploadPhotoCommand
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.core_ui.data.ProcessedFile
import ru.dalmenix.search2.core_ui.data.UiModel
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.BitmapController
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider


private const val OnePhotoUploadDelay = 3000L

private const val FewPhotosUploadDelay = 4000L

class UploadPhotosViewModel(
    application: Application,
    private val savedStateHandle: SavedStateHandle
) : UiModel(application) {
    private val coreTaborClient: CoreTaborClient by ServiceDelegate(CoreTaborClient::class.java)
    private val imageLoader: ImageLoader by ServiceDelegate(ImageLoader::class.java)
    private val uFileSystemProvider: UFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)

    /**
     * Starts from the saved argument, or false when it is absent. startProcessFiles clears it, but
     * the cleared value is not written back to savedStateHandle.
     */
    var isAdvice: Boolean by mutableStateOf(
        savedStateHandle.get<Boolean>("ARG_IS_ADVICE") ?: false
    )
    /**
     * Read from savedStateHandle on every access and 0 when absent; sendFileData uses it as the
     * target album for each upload.
     */
    val albumId: Long
        get() = savedStateHandle.get<Long>("ARG_ALBUM_ID") ?: 0
    var needResetProcessedData: Boolean = false
    val processedFiles = mutableStateListOf<ProcessedFile>()
    /**
     * One-based number of the file being uploaded. This and processingFilesAmount are plain fields
     * rather than Compose state, so only changes to processedPercent trigger recomposition.
     */
    var processingFileNumber: Int? = null
        private set
    var processingFilesAmount: Int? = null
        private set
    /**
     * null while idle, 0 to 99 during processing, and -1 once results are published.
     */
    var processedPercent: Int? by mutableStateOf(null)
        private set
    /**
     * Stored as an absolute path string so it is kept in savedStateHandle; assigning null removes
     * the path.
     */
    var captureFile: File?
        get() = savedStateHandle.get<String>("captureFile")?.let(::File)
        set(value) {
            savedStateHandle.set("captureFile", value?.absolutePath)
        }

    /**
     * Appends rather than replaces, so results from earlier batches stay in the list until
     * resetProcessData clears it.
     */
    private fun doneProcessFiles(files: List<ProcessedFile>) {
        processedPercent = -1
        processedFiles.addAll(files)
    }

    // Uploading fills the first 90% of the progress
    private fun setProcessedProgress(index: Int, count: Int, percent: Int) {
        // For example, 50% of the upload work gives processedPercent 45, and 100% gives 90.
        this.processedPercent = (percent * 0.9).toInt()
        this.processingFileNumber = index + 1
        this.processingFilesAmount = count
    }

    fun changeFileTitle(title: String, file: ProcessedFile): Unit {
        viewModelScope.launch {
            try {
                coreTaborClient.asyncRequest(
                    this,
                    PutPhotoTitleCommand(file.photoData, title)
                )
                // The local title changes only after the request succeeds and only when the entry
                // has photo data.
                file.photoData?.let { photoData ->
                    photoData.photoInfo.title = title
                    updatePhotoDataInProcessedList(photoData)
                }
            } catch (e: TaborErrorException) {
                showDialogError(e.message)
            }
        }
    }

    fun deleteProcessedFile(file: ProcessedFile) {
        // Entries from failed uploads have no photoData, so nothing is sent for them; entries not
        // in the list are ignored.
        val photoData = file.photoData ?: return
        val index = processedFiles.indexOf(file)
        if (index < 0) return
        // Flag the entry while the delete request runs. On failure the flag is cleared again on
        // the entry for the same photo.
        processedFiles[index] = file.copy(isDeleteProcessed = true)
        viewModelScope.launch {
            try {
                coreTaborClient.asyncRequest(
                    this,
                    DeletePhotoCommand(
                        photoData.id,
                        photoData.photoAlbumData.id
                    )
                )
                // The entry is found again by photo id because the list may have changed while the
                // request ran, for example through updatePhotoDataInProcessedList, which replaces
                // entries with new copies.
                val current = processedFiles.indexOfFirst { it.photoData?.id == photoData.id }
                if (current >= 0) processedFiles.removeAt(current)
            } catch (e: TaborErrorException) {
                val current = processedFiles.indexOfFirst { it.photoData?.id == photoData.id }
                if (current >= 0) processedFiles[current] = processedFiles[current].copy(isDeleteProcessed = false)
                showDialogError(e.message)
            }
        }
    }

    /**
     * Turns the callback-based preview request into a suspend call. A failure gives null and drops
     * the error text; the callback must fire exactly once, since a second resume throws.
     */
    suspend fun getLocalImage(file: ProcessedFile): ImageBitmap? = suspendCoroutine { cont ->
        val fileSystem = uFileSystemProvider.getFileSystem(file.uFile.path.protocol)
        fileSystem.requestPreview(file.uFile.path, object : UCallback<Bitmap> {
            override fun onFailure(error: String) = cont.resume(null)

            override fun onSuccess(data: Bitmap) = cont.resume(data.asImageBitmap())
        })
    }

    /**
     * Gives null when the entry has no photoData or no photo; otherwise loads the small variant.
     */
    suspend fun getRemoteImage(file: ProcessedFile): ImageBitmap? = file.photoData
        ?.photoInfo
        ?.photo
        ?.toSmall()
        ?.let { imageLoader.asyncLoadImageToTarget(null, it)?.asImageBitmap() }

    private suspend fun sendFileData(
        uFile: UFile,
        index: Int,
        count: Int,
        data: ByteArray
    ): UploadPhotoCommand.UploadFile {
        // A size error becomes a TaborErrorException with a localized message that includes the
        // size, so startProcessFiles records it as that file's errorMessage.
        val transformedData = try {
            BitmapController.createBytesForUploadingPhoto(data)
        } catch (e: BitmapController.InvalidSizeError) {
            throw TaborErrorException(context.getString(R.string.invalid_image_size, e.size))
        }
        val command = UploadPhotoCommand(
            uFile.name,
            transformedData,
            albumId
        )
        coreTaborClient.asyncRequest(this, command) { loadBytes, totalBytes ->
            val fileProgressPart = 100f / count
            setProcessedProgress(
                index = index,
                count = count,
                percent = (fileProgressPart * index + (loadBytes.toFloat() / totalBytes.toFloat()) * fileProgressPart).toInt()
            )
        }
        // Returns the result held by the command once the request has completed.
        return command.uploadFile
    }

    /**
     * Returns to the idle state; isAdvice and captureFile are left as they are.
     */
    fun resetProcessData() {
        processingFileNumber = null
        processingFilesAmount = null
        processedPercent = null
        processedFiles.clear()
    }

    /**
     * Files are uploaded one after another. Results are collected in a local list and published
     * once at the end, so processedFiles gets nothing until the whole batch is done.
     */
    fun startProcessFiles(files: List<UFile>) {
        viewModelScope.launch {
            val items = mutableListOf<ProcessedFile>()
            setProcessedProgress(0, files.size, 0)
            isAdvice = false
            files.forEachIndexed { index, file ->
                try {
                    val bytes = uFileSystemProvider.getFileSystem(file.path.protocol)
                        .asyncRequestData(file.path)
                    val result = sendFileData(
                        uFile = file,
                        index = index,
                        count = files.size,
                        data = bytes
                    )
                    items.add(
                        ProcessedFile(
                            uuid = UUID.randomUUID().toString(),
                            uFile = file,
                            photoData = result.photoData,
                            errorMessage = result.error
                        )
                    )
                } catch (e: Exception) {
                    items.add(
                        ProcessedFile(
                            uuid = UUID.randomUUID().toString(),
                            uFile = file,
                            errorMessage = e.message
                        )
                    )
                }
            }
            // With an empty input the wait is skipped and processedPercent goes straight to -1.
            if (files.isNotEmpty()) {
                // The remaining 10% of the progress is filled during a fixed wait
                val beforeDeliveringTime = if (files.size == 1) 3_000L else 4_000L
                // With one file there are 30 steps. The last one, waiting = 2900, gives 90 + 29000
                // / 3000 = 99, so 100 is never shown before the value is set to -1.
                for (waiting in 0L until beforeDeliveringTime step 100) {
                    delay(100)
                    this@UploadPhotosViewModel.processedPercent =
                        90 + ((10 * waiting).toFloat() / beforeDeliveringTime).toInt()
                }
            }
            doneProcessFiles(items)
        }
    }

    /**
     * Does nothing when no entry has this photo id. The new uuid makes the replacement a distinct
     * item for anything keyed on it.
     */
    fun updatePhotoDataInProcessedList(data: PhotoData) {
        val file = processedFiles.firstOrNull { it.photoData?.id == data.id } ?: return
        val index = processedFiles.indexOf(file).takeIf { it >= 0 } ?: return
        processedFiles[index] = file.copy(
            uuid = UUID.randomUUID().toString(),
            photoData = data
        )
    }
}
