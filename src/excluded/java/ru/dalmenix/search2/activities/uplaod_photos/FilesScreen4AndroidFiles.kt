/*
 * When invoked, passes the stored fragment to UploadFragment.selectAndroidFilesOf.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreen4AndroidFiles(
    private val fragment: UploadFragment
) : () -> Unit {
    override fun invoke() {
        UploadFragment.selectAndroidFilesOf(fragment)
    }
}
