/*
 * Callback whose behaviour is fixed at construction: the no-argument form compares two list items
 * by content id, and the Int form renders ThemePreviewMessages.content and returns Unit.
 */
package photoviewer

import app.compose4.w0_2
import app.runtime.o_2
import theme.ThemePreviewMessages

class PhotoViewerCallback : en.n_2<Any?, Any?, Any?> {

    @JvmField
    val kind: Int

    constructor() : super() {
        kind = 0
    }

    constructor(flag: Int) : super() {
        kind = 1
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // Arguments that are not ListItem throw ClassCastException.
            val oldItem = p1 as PhotoListItems.ListItem
            val newItem = p2 as PhotoListItems.ListItem
            oldItem.content.id == newItem.content.id
        }

        else -> {
            ThemePreviewMessages.content(w0_2.b(1), p1 as o_2)
            Unit
        }
    }
}
