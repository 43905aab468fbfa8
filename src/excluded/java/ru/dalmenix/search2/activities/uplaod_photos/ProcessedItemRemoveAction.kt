/*
 * When invoked, asks the fragment's view model to removeFile the item; fragment and item are both
 * fixed at construction.
 */
package ru.dalmenix.search2.activities.uplaod_photos

private class ProcessedItemRemoveAction(
    private val fragment: UploadFragment,
    private val item: UploadItem
) : () -> Unit {
    override fun invoke() {
        UploadFragment.getViewModelOf(fragment).removeFile(item)
    }
}
