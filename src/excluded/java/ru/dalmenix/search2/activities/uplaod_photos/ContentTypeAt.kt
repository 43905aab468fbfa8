/*
 * Adapts a per-item content-type function into an index lookup over items.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal fun ContentTypeAt(contentType: (FileItemVO) -> Any?, items: List<FileItemVO>): (Int) -> Any? = { contentType(items[it]) }
