/*
 * Receives photo-row events: an insert position, or a tapped item.
 */
package app.feed3

import app.media.PendingRemoval

interface ItemListener {
    fun onAddPhotoAt(position: Int)
    fun onPhotoClick(pr: PendingRemoval)
}
