package nt

import app.events2.ItemRemovalEvent

/**
 * Taps on a media block of a post editor.
 */
interface ItemListener {
    /** A text block is asked for at this position. */
    fun onAddText(position: Int)

    fun onMediaDelete(event: ItemRemovalEvent)
}
