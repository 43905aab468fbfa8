/*
 * Gives every grid item the same null content type.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import ru.dalmenix.search2.core_ui.data.FileItemVO

internal val NullContentType: (FileItemVO) -> Any? = { null }
