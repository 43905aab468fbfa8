package chat.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.dalmenix.search2.data.FeedMessageData
import ru.dalmenix.search2.data.exceptions.TaborErrorException
import ru.dalmenix.search2.repositories.FeedRepository

// Uses the cached message when it already has a preview, otherwise loads it; a failed load yields an empty message.
suspend fun getFeedData(
    feedRepository: FeedRepository,
    statusId: Long,
): FeedMessageData = withContext(Dispatchers.IO) {
    // The map is read under its own monitor; an entry without a preview is loaded again.
    val cached = synchronized(feedRepository.feedMessages) { feedRepository.feedMessages[statusId] }
    if (cached?.previewUrl != null) {
        return@withContext cached
    }
    // Only TaborErrorException becomes the fallback; any other exception propagates to the caller.
    try {
        feedRepository.loadFeedMessage(statusId)
    } catch (error: TaborErrorException) {
        FeedMessageData(false, null, null)
    }
}
