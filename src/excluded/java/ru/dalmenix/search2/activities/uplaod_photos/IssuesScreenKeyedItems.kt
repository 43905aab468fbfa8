/*
 * Turns a per-file key function into an index-based one by applying it to items[index].
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.ProcessedFile

class IssuesScreenKeyedItems(
    private val key: (ProcessedFile) -> Any?,
    private val items: List<ProcessedFile>,
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(items[index])
}
