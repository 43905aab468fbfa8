/*
 * Zero-argument callback that hands each call to the fragment's selectVkFiles.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreen4_2SelectVkFiles(
    private val fragment: UploadPhotosFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.selectVkFiles()
    }
}
