/*
 * When invoked, passes the stored fragment to UploadFragment.selectVkFilesOf.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class FilesScreen4VkFiles(
    private val fragment: UploadFragment
) : () -> Unit {
    override fun invoke() {
        UploadFragment.selectVkFilesOf(fragment)
    }
}
