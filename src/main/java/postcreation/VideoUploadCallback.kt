/*
 * Writes the result of a video upload into the post's media list through replaceMedia, finding the
 * block by isThisVideo. A successful upload with no error then asks the repository for the title,
 * and the block is replaced a second time with that title added.
 */
package postcreation

import app.events2.MediaItem
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

/**
 * Replaces the uploading block of the YouTube video videoId with the uploaded one, then adds the
 * video's title when googleApiKey gets it.
 */
class VideoUploadCallback(
    private val viewModel: CreatePostViewModel,
    private val videoId: String,
    private val googleApiKey: String,
) : FeedsRepository.UploadPostVideoCallbackListener {
    /**
     * A block matches when either its path or its youtubeId equals videoId.
     */
    private fun isThisVideo(item: MediaItem) = item.path == videoId || item.youtubeId == videoId

    override fun onSuccess(thumbnail: String?, photoId: Long?, error: String?) {
        viewModel.replaceMedia(MediaItem(photoId, thumbnail, videoId, null, null, error), ::isThisVideo)
        // The error is already stored on the block by the replacement above, so no title is
        // fetched for it.
        if (error != null) return
        viewModel.postsRepository.fetchYoutubeTitle(videoId, googleApiKey, object : FeedsRepository.YoutubeTitleCallback {
            override fun onSuccess(title: String) {
                viewModel.replaceMedia(MediaItem(photoId, thumbnail, videoId, title, null, null), ::isThisVideo)
            }

            // A failed title fetch leaves the block without a title and reports nothing.
            override fun onError(error: TaborError?) {}
        })
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.post(error)
        // The block keeps only videoId and the error's first text; its thumbnail, photo id and
        // title are cleared.
        viewModel.replaceMedia(MediaItem(null, null, videoId, null, null, error?.firstErrorText ?: ""), ::isThisVideo)
    }
}
