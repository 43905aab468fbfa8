/*
 * Holds the file-selection screen's state: the current path, the selected index, a loading flag,
 * and snapshot lists of cached entries, selected files and pending files. Compose reads these
 * directly, so changes to them recompose the UI. It also turns the file system's callback-based
 * preview request into a suspend call.
 */
package app.directory

import android.app.Application

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap

import app.base.BaseViewModel
import app.files.DirectoryEntry
import app.files.FileItem

import ru.dalmenix.search2.utils.u_file_system.UDirectory
import ru.dalmenix.search2.utils.u_file_system.UFileSystem
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import ru.dalmenix.search2.utils.u_file_system.UPath

import app.links.LazyService

import kotlin.coroutines.suspendCoroutine

class FilesViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Must be assigned before loadPreview runs, or reading it throws.
     */
    private lateinit var filesSystem: UFileSystem
    private var directory: UDirectory? = null
    private val uFileSystemProvider by LazyService(UFileSystemProvider::class.java)

    var currentPath: String = ""
    /**
     * Starts at -1, outside any valid list index.
     */
    var selectedIndex: Int = -1

    val isLoading = mutableStateOf(false)
    val cachedEntries = SnapshotStateList<DirectoryEntry>()
    val selectedFiles = SnapshotStateList<FileItem>()
    val pendingFiles = SnapshotStateList<FileItem>()

    /**
     * Suspends until PreviewCallback resumes, so a failed preview yields null rather than an
     * exception.
     */
    suspend fun loadPreview(path: UPath): ImageBitmap? = suspendCoroutine { filesSystem.requestPreview(path, PreviewCallback(it)) }
}
