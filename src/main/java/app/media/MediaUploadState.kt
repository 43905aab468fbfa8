/*
 * Immutable status of one media upload: loading flag, file path, photo or video ids, thumbnail and
 * error.
 */
package app.media

import ru.dalmenix.search2.utils.u_file_system.UPath

internal class MediaUploadState(
    // Loading state
    val isLoading: Boolean = false,

    val uPath: UPath? = null,

    val photoId: Long? = null,

    val thumbnail: String? = null,

    val error: String? = null,

    val videoId: String? = null,
    val videoTitle: String? = null
) {
    /**
     * Any non-null error counts, whatever the other fields hold.
     */
    fun hasError(): Boolean = error != null

    fun hasVideoId(): Boolean = videoId != null
}
