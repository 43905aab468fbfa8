/*
 * Shows the reaction row for one gallery photo, filling in its counts and flags from settings and
 * the owner flag from viewModel. Each tap callback is wrapped in remember, so recomposition reuses
 * the same lambda until one of its listed keys changes. Like and comment taps go through helpers
 * that receive the keyboard manager, root view, focus manager, coroutine scope, list state and
 * reply text. The third callback gets only the scope and list state.
 */
package app.gallery

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import app.compose.callbacks.InnerPhotoReactionsRow
import app.compose.callbacks.ReactionButtonsState
import photoviewer.NewPhotoViewerUiState
import ru.dalmenix.search2.repositories.PhotoDetailsRepository
import kotlinx.coroutines.CoroutineScope

class GalleryVisibilityContent(
    private val settings: PhotoDetailsRepository.PhotoDetails,
    private val viewModel: NewPhotoViewerUiState,
    private val inputMethodManager: InputMethodManager,
    private val rootView: View,
    private val focusRequester: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val pagerState: LazyListState,
    private val galleryState: ReactionButtonsState,
    private val onDismiss: () -> Unit,
    private val onReply: () -> Unit,
    private val replyState: MutableState<String>
) {
    /**
     * Content needs two receivers: BoxScope for Modifier.align and AnimatedVisibilityScope. It can
     * therefore only be called inside a Box that is itself inside animated visibility content.
     */
    context(BoxScope)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // On the user's own photo comments are never shown as blocked: when isMine is true,
        // commentBlocked is passed as false even if settings.commentBlocked is true.
        InnerPhotoReactionsRow(
            modifier = Modifier.align(Alignment.Center),
            url = settings.url,
            isMine = viewModel.isMine,
            isLiked = settings.isLiked,
            isWowed = settings.isWowed,
            likeCount = settings.likeCount,
            wowCount = settings.wowCount,
            commentsCount = settings.commentsCount,
            commentBlocked = if (viewModel.isMine) false else settings.commentBlocked,
            onLike = remember(
                inputMethodManager,
                rootView,
                focusRequester,
                coroutineScope,
                pagerState,
                settings,
                galleryState,
                onDismiss
            ) {
                // Unlike the comment callback, the like callback also receives settings and
                // galleryState, and it uses onDismiss rather than onReply.
                CloseKeyboardAndLaunch(
                    imm = inputMethodManager,
                    viewRef = rootView,
                    focusState = focusRequester,
                    scope = coroutineScope,
                    replyState = replyState,
                    pagerState = pagerState,
                    settings = settings,
                    galleryState = galleryState,
                    onDismiss = onDismiss
                )
            },
            onComment = remember(
                inputMethodManager,
                rootView,
                focusRequester,
                coroutineScope,
                pagerState,
                onReply
            ) {
                CloseKeyboardAndRun(
                    imm = inputMethodManager,
                    viewRef = rootView,
                    focusState = focusRequester,
                    scope = coroutineScope,
                    replyState = replyState,
                    pagerState = pagerState,
                    onReply = onReply
                )
            },
            onTabor = remember(coroutineScope, pagerState) {
                // This callback is keyed only on the scope and list state, so changes to settings
                // or to the other callbacks do not rebuild it.
                LaunchCoroutineAction(coroutineScope, pagerState)
            }
        )
    }
}
