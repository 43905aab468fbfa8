package app.events2

/**
 * A photo or video block of a post. Uploaded media has its id; a local video being uploaded has
 * only its path (CreatePostActivity.onVideoSelected); a slot with neither is a placeholder.
 */
class MediaItem(
    val id: Long? = null,
    val imageUrl: String? = null,
    val youtubeId: String? = null,
    val videoTitle: String? = null,
    val path: String? = null,
    val error: String? = null,
) {
    val isVideo: Boolean
        get() = youtubeId != null || path != null

    val isPlaceholder: Boolean
        get() = id == null && imageUrl == null && path == null

    val isEmpty: Boolean
        get() = isPlaceholder

    /** A local file whose upload has neither ended nor failed. */
    val isUploading: Boolean
        get() = id == null && path != null && error == null
}
