/*
 * Drives a file-picker screen that lists a file system's directories and the files inside the
 * chosen one. loadRoot picks the file system for a protocol, fetches its directory list and opens
 * the first directory; openDirectory then fills the observable files list, newest first. Callback
 * requests to the file system are wrapped as suspend functions, and failures become
 * TaborErrorException, which is shown as a message. loadRoot must run before the other loaders,
 * because it initializes the lateinit file system. Selection is capped by the limit given to
 * loadRoot, and each selected item carries its 1-based position in selection order.
 */
package app.filebrowser

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.base.DirectoryItem
import app.base.FileItemVO as FileItem
import app.delegates.ServiceDelegate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import resources.ResourceIds3
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UDirectory
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import ru.dalmenix.search2.utils.u_file_system.UPath

class FileBrowserViewModel(application: Application) : BaseViewModel(application) {

    private val uFileSystemProvider: UFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)

    /**
     * File system for the current protocol, obtained from [uFileSystemProvider]
     */
    private lateinit var filesSystem: UFileSystem

    /**
     * Set by openDirectory; loadRoot resets it to null, which makes the root listing load again.
     */
    var currentDirectory: UDirectory? = null
        private set
    var protocol: String = ""
        private set
    /**
     * Stays -1 until loadRoot sets it, and since size < -1 never holds, nothing can be selected
     * before then.
     */
    private var selectionLimit: Int = -1
    /**
     * Kept so that a newer openDirectory call cancels the load still in progress.
     */
    private var openDirectoryJob: Job? = null

    /**
     * Backed by Compose state, so reading it from the UI triggers recomposition when it changes.
     */
    var isLoading: Boolean
        get() = loadingState.value
        private set(value) {
            loadingState.value = value
        }

    private val loadingState = mutableStateOf(false)

    val directories = mutableStateListOf<DirectoryItem>()
    val files = mutableStateListOf<FileItem>()
    val selectedFiles = mutableStateListOf<FileItem>()

    /**
     * Cancellable, so a cancelled openDirectory job ignores a late callback. Files are sorted by
     * descending timeStamp, so timestamps 5, 9, 7 come out as 9, 7, 5. The error text from the
     * file system is replaced by a localized string.
     */
    private suspend fun loadFiles(directory: UPath) : List<FileItem> = suspendCancellableCoroutine { cont ->
        filesSystem.requestFileList(directory, object : UCallback<List<UFile>> {
            override fun onSuccess(data: List<UFile>) {
                // newest files first
                val result = data.sortedWith(object : Comparator<UFile> {
                    override fun compare(o1: UFile, o2: UFile): Int =
                        compareValues(o2.timeStamp, o1.timeStamp)
                }).map { FileItem(it) }
                cont.resume(result)
            }

            override fun onFailure(error: String) {
                cont.resumeWithException(TaborErrorException(getContext().getString(ResourceIds3.id2131887260)))
            }

        })
    }

    /**
     * Plain suspendCoroutine, which a cancelled coroutine can't interrupt while it waits.
     */
    private suspend fun loadDirectories() : List<DirectoryItem> = suspendCoroutine { cont ->
        filesSystem.requestDirectoryList(object : UCallback<List<UDirectory>> {
            override fun onSuccess(data: List<UDirectory>) {
                val result = data.map { DirectoryItem(it) }
                cont.resume(result)
            }

            override fun onFailure(error: String) {
                cont.resumeWithException(TaborErrorException(getContext().getString(ResourceIds3.id2131887261)))
            }

        })
    }

    fun openDirectory(directory: UDirectory) {
        currentDirectory = directory
        // The old job is cancelled before the lists are cleared, so a slower response for the
        // previous directory can't append its files to the new one.
        openDirectoryJob?.cancel()
        openDirectoryJob = viewModelScope.launch {
            try {
                isLoading = true
                files.clear()
                selectedFiles.clear()
                // This local shadows the property, hence the qualified this@ on the next lines.
                val files = loadFiles(directory.path)
                if (files.isNotEmpty()) {
                    this@FileBrowserViewModel.files.addAll(files)
                }
            } catch (ex: TaborErrorException) {
                showMessage(ex.message)
            }
            isLoading = false
        }
    }

    fun loadRoot(protocol: String, amountLimit: Int) {
        // The file system is replaced only when the protocol changes; with the same protocol and
        // an open directory, only the limit is updated and the listing stays.
        if (this.protocol != protocol) {
            this.protocol = protocol
            filesSystem = uFileSystemProvider.getFileSystem(protocol)
            currentDirectory = null
        }
        selectionLimit = amountLimit
        if (currentDirectory == null) {
            viewModelScope.launch {
                isLoading = true
                files.clear()
                selectedFiles.clear()
                directories.clear()
                currentDirectory = null
                try {
                    val dirs = loadDirectories()
                    if (dirs.isNotEmpty()) {
                        directories.addAll(dirs)
                        // Opens the first directory by default, which starts its own cancellable
                        // job.
                        openDirectory(dirs.first().directory)
                    }
                } catch (ex: TaborErrorException) {
                    showMessage(ex.message)
                }
                isLoading = false
            }
        }
    }

    /**
     * Both a failed request and a null bitmap give null instead of throwing.
     */
    suspend fun loadPreview(path: UPath) : ImageBitmap? = suspendCoroutine { cont ->
        filesSystem.requestPreview(path, object : UCallback<Bitmap> {
            override fun onSuccess(data: Bitmap?) {
                val result = data?.asImageBitmap()
                cont.resume(result)
            }

            override fun onFailure(error: String?) {
                cont.resume(null)
            }

        })
    }

    /**
     * Removing an item renumbers the rest. With A=1, B=2, C=3, removing B sets B to 0 and C to 2.
     * Adding is allowed only below the limit: with limit 3 and two items selected, the new one
     * gets 3.
     */
    fun toggleSelection(item: FileItem) {
        if (selectedFiles.contains(item)) {
            if (selectedFiles.remove(item)) {
                item.number.intValue = 0
                selectedFiles.forEach {  file ->
                    val number = selectedFiles.indexOf(file) + 1
                    if(file.number.intValue != number) {
                        file.number.intValue = number
                    }
                }
            }
        } else if (selectedFiles.size < selectionLimit) {
            if (selectedFiles.add(item)) {
                item.number.intValue = selectedFiles.size
            }
        }
    }

    /**
     * Underlying files in selection order.
     */
    val selectedPaths: List<UFile>
        get() = selectedFiles.map { it.uFile }
}
