/*
 * Zero-argument callback that finishes the held fragment when invoked.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class AdviceScreenFinish(
    private val fragment: UploadPhotosFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.finish()
    }
}
