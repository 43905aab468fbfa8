/*
 * Turns a callback-based directory listing into a coroutine result. On success it resumes with the
 * files sorted by FileComparator and wrapped as FileItem. On failure it resumes with a
 * TaborErrorException.
 */
package app.directory

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import ru.dalmenix.search.R
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFile

import app.files.FileItem

internal class DirectoryListCallback(
    private val continuation: Continuation<List<FileItem>>,
    private val viewModel: FilesViewModel
) : UCallback<List<UFile>> {

    override fun onFailure(error: String) {
        // Every failure reports the same directory-is-empty message, whatever error string
        // arrives.
        continuation.resumeWithException(TaborErrorException(viewModel.getContext().getString(R.string.file_system_activity_directory_is_empty)))
    }

    override fun onSuccess(data: List<UFile>) {
        // Only one callback may fire, because a continuation resumes only once.
        continuation.resume(data.sortedWith(FileComparator()).map { file -> FileItem(file) })
    }

}
