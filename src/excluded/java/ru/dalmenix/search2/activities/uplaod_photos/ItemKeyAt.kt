/*
 * Adapts a per-item key function into an index lookup over items.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal fun ItemKeyAt(key: (FileItemVO) -> Any, items: List<FileItemVO>): (Int) -> Any = { key(items[it]) }
