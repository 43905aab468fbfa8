package app.gallery

import androidx.compose.foundation.lazy.LazyListState
import app.compose.callbacks.ReactionButtonsState
import kotlinx.coroutines.delay
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

suspend fun DelayedVisibilityAction(
    pagerState: LazyListState,
    settings: PhotoDetailsRepository.PhotoDetails,
    galleryState: ReactionButtonsState,
    onFinished: () -> Unit
) {
    // Waits 150 ms, then jumps the list to its first item at offset 0.
    delay(150)
    pagerState.scrollToItem(0, 0)
    // Play the like animation only when the photo has no reaction yet
    if (!settings.isLiked && !settings.isWowed) {
        galleryState.setLikePlaying(true)
    }
    // Runs whether or not the animation was started.
    onFinished()
}
