/*
 * When invoked, passes the stored fragment to UploadFragment.selectOkFilesOf.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreen4OkFiles(
    private val fragment: UploadFragment
) : () -> Unit {
    override fun invoke() {
        UploadFragment.selectOkFilesOf(fragment)
    }
}
