/*
 * A callback with no arguments that asks the fragment's model to delete the one processed file it
 * holds.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.ProcessedFile

private class ProcessedItemDeleteAction(
    private val fragment: UploadPhotosFragment,
    private val file: ProcessedFile
) : Function0<Unit> {
    override fun invoke() {
        fragment.model.deleteProcessedFile(file)
    }
}
