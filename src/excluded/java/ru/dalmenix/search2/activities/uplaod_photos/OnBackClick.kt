/*
 * Click callback that triggers the host activity's back press.
 */
package ru.dalmenix.search2.activities.uplaod_photos

class OnBackClick(
    private val fragment: FilesSelectFragment,
) : () -> Unit {
    override fun invoke() {
        // Skipped when the fragment has no activity.
        fragment.activity?.onBackPressed()
    }
}
