/*
 * Forwards a back press to the fragment's activity, if still attached.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class CloseSheetAction(private val fragment: FilesSelectFragment) : () -> Unit {
    override fun invoke() {
        fragment.activity?.onBackPressed()
    }
}
