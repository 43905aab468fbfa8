/*
 * Suspends until the fragment's bottom sheet has finished showing.
 */
package app.directory

class SheetShowCoroutine(
    private val fragment: FilesSelectFragment
) {
    suspend operator fun invoke() {
        val sheetState = fragment.sheetState
        sheetState.show()
    }
}
