/*
 * Zero-argument callback that routes each call to the held fragment's selectAndroidFiles.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class PhotoItemSelectAndroidFiles(
    private val fragment: UploadPhotosFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.selectAndroidFiles()
    }
}
