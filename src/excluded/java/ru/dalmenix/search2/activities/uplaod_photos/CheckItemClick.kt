/*
 * Builds a click handler that forwards the given item to model.checkItem.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal fun FilesSelectFragment.CheckItemClick(vo: FileItemVO): () -> Unit = { model.checkItem(vo) }
