/*
 * Uploads attachment files through the support repository and reports each finished upload on a
 * shared event flow. uploadFiles sends a batch without a ticket and returns the ticket id from the
 * response, while startUpload sends one file to an existing ticket as a cancellable job. Both
 * store their results in a lock-guarded map keyed by ticket and file path. findUploaded reads that
 * map, and cancelUpload clears entries from it. A DONE event follows each stored result, and a
 * REMOVE event follows a cancel that removed an entry.
 */
package search

import app.base.AttachState
import app.delegates.ServiceDelegate
import app.delegates.requestFileData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.UploadImage
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import app.support.SupportRepository

/**
 * Вспомогательный класс для загрузки фото
 */
internal class FileUploader(private val scope: CoroutineScope) {
    val supportRepository by ServiceDelegate(SupportRepository::class.java)
    val uFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)

    // Uploaded or in-progress files keyed by ticket and file path; the job is null once the upload is done
    private val pendingUploads = mutableMapOf<FileKey, Pair<AttachState.FileAttachUFile, Job?>>()

    data class FileEvent(val file: AttachState.FileAttachUFile, val type: EventType2)

    enum class EventType2 {
        DONE,
        REMOVE
    }

    private data class FileKey(val ticketId: Int, val fileId: String)

    /**
     * There is no replay or buffer, so emit suspends until every current subscriber takes the
     * event, and events emitted while nobody collects are lost.
     */
    private val _events: MutableSharedFlow<FileEvent> = MutableSharedFlow()

    val events: SharedFlow<FileEvent> = _events

    /**
     * Results are matched to files by index, so the response must list them in the same order as
     * files. The Deferred yields the ticket id from the response.
     */
    fun uploadFiles(files: List<AttachState.FileAttachUFile>, sectionId: Int?) = scope.async {
        val images = files.map { UploadImage(it.uFile.name, it.uFile.readBytes()) }

        val response = supportRepository.uploadAttachments(images, null, sectionId)

        val ticketId = response.ticketId

        response.results.forEachIndexed { index, result ->
            val file = files[index]
            val successFile = file.copy(
                isLoading = false,
                imageValue = result.imageValue,
                error = result.error
            )

            synchronized(pendingUploads) {
                pendingUploads[createKey(ticketId, file)] = successFile to null
            }

            _events.emit(FileEvent(successFile, EventType2.DONE))
        }

        return@async ticketId
    }

    fun startUpload(file: AttachState.FileAttachUFile, ticketId: Int) {
        val key = createKey(ticketId, file)

        synchronized(pendingUploads) {
            // Cancels any earlier job for this key so that only the newest upload can count as
            // current.
            pendingUploads[key]?.second?.cancel()

            pendingUploads[key] = file to scope.launch(Dispatchers.IO) {
                val image = UploadImage(file.uFile.name, file.uFile.readBytes())

                val response = supportRepository.uploadAttachments(listOf(image), ticketId)

                val result = response.results[0]

                val successFile = file.copy(
                    isLoading = false,
                    imageValue = result.imageValue,
                    error = result.error
                )

                // Compares by identity with this coroutine's own Job. For example, if startUpload
                // is called twice for one file, the first job finds the second job stored and
                // neither saves nor emits its result. An entry removed by cancelUpload is skipped
                // the same way.
                val isCurrent = synchronized(pendingUploads) {
                    val current = pendingUploads[key]?.second === coroutineContext[Job]
                    if (current) pendingUploads[key] = successFile to null
                    current
                }

                if (isCurrent) {
                    _events.emit(FileEvent(successFile, EventType2.DONE))
                }
            }
        }
    }

    fun findUploaded(ticketId: Int, file: AttachState.FileAttachUFile): AttachState.FileAttachUFile? {
        val key = createKey(ticketId, file)

        // While an upload runs, this returns the file as passed to startUpload. After it finishes,
        // it returns the copy that holds the result.
        return synchronized(pendingUploads) { pendingUploads[key]?.first }
    }

    fun cancelUpload(ticketId: Int, file: AttachState.FileAttachUFile) {
        val key = createKey(ticketId, file)

        val removed = synchronized(pendingUploads) {
            pendingUploads[key]?.second?.cancel()
            pendingUploads.remove(key)
        }

        if (removed != null) {
            // emit suspends, so the non-suspending cancelUpload emits from a new coroutine. The
            // event carries the argument file, not the stored one.
            scope.launch {
                _events.emit(FileEvent(file, EventType2.REMOVE))
            }
        }
    }

    private fun createKey(ticketId: Int, file: AttachState.FileAttachUFile): FileKey {
        // The key uses the path string, so repeat uploads of one path under one ticket share a
        // single entry.
        return FileKey(ticketId, file.uFile.path.path)
    }

    private suspend fun UFile.readBytes(): ByteArray {
        val fileSystem = uFileSystemProvider.getFileSystem(path.protocol)

        return fileSystem.requestFileData(path)
    }

    companion object
}
