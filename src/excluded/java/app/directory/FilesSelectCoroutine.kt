/*
 * Toggles the fragment's sheet, hiding it when visible and showing it otherwise; run must be
 * called from a coroutine.
 */
package app.directory

internal class FilesSelectCoroutine(
    private val fragment: FilesSelectFragment
) {

    suspend fun run() {
        with(fragment) {
            val target = sheetState
            when (target.isVisible) {
                true -> target.hide()
                false -> target.show()
            }
        }
    }
}
