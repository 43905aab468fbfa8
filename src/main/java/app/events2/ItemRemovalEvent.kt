package app.events2

/**
 * Asks a post editor to remove the media item shown at this adapter position.
 */
class ItemRemovalEvent(val position: Int, val item: MediaItem)
