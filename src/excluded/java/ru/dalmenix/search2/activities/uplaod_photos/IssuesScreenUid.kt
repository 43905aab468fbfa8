/*
 * Key function that identifies each processed file by its uid.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.ProcessedFile

private object IssuesScreenUid : (ProcessedFile) -> Any? {
    override fun invoke(file: ProcessedFile) = file.uid
}
