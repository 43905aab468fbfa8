/*
 * Key selector that returns each uploading file's uid and ignores its index.
 */
package app.photos.ui

import app.upload.UploadingFileState

internal class FileFieldSelector : Function2<Int, UploadingFileState, Any> {
    override fun invoke(index: Int, item: UploadingFileState): Any = item.uid
}
