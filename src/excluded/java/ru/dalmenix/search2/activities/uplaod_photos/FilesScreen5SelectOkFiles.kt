/*
 * Zero-argument callback that passes each call to the fragment's selectOkFiles.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreen5SelectOkFiles(
    private val fragment: UploadPhotosFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.selectOkFiles()
    }
}
