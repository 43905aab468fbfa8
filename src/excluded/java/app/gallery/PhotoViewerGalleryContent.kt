/*
 * Top-level gallery scene. It shows a placeholder when there are no items. Otherwise it owns the
 * pager state and three local flags, and starts the page collector. Depending on those flags and
 * uiState, it shows the debug and like-limit dialogs and then either GalleryPhotoDialog or
 * OuterGalleryScene. Every user gesture is turned into a PhotoViewerAction and sent through
 * onItemSelected, so the caller alone changes uiState.
 */
package app.gallery

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import photoviewer.NewPhotoViewerUiState
import photoviewer.PhotoViewerAction
import app.compose.callbacks.placeholderScreen

@Composable
fun GalleryScene(
    uiState: NewPhotoViewerUiState,
    isLoading: Boolean,
    onItemSelected: (PhotoViewerAction) -> Unit
) {
    // A zero or negative totalCount returns before any remember call, so pager state is created
    // only once there is content.
    if (uiState.totalCount <= 0) {
        placeholderScreen(Modifier.fillMaxSize())
        return
    }

    val context = LocalContext.current
    // The same holder goes with every Share action and to the debug header.
    val gestureHandler = rememberContextHolder()

    // initialPage is used only when the state is first created, so later changes to rawInitialPage
    // do not move the pager.
    val pagerState: PagerState = rememberPagerState(
        initialPage = uiState.rawInitialPage,
        pageCount = ::galleryPageCount
    )

    // True swaps OuterGalleryScene for GalleryPhotoDialog; the dialog's close callback sets it
    // back to false.
    val scrollingState = remember { mutableStateOf(false) }
    // Seeded once from isMine or isLoading and then flipped only by the toggle callback, so later
    // uiState changes do not reset it.
    val viewerVisibleState = remember { mutableStateOf(uiState.isMine || isLoading) }
    val debugMenuOpen = remember { mutableStateOf(false) }

    // Keyed on pagerState, so one collector runs per pager and is cancelled when the scene leaves
    // composition.
    LaunchedEffect(pagerState) {
        GalleryStateCollector(pagerState, onItemSelected)
    }

    // The callbacks below open this dialog only when uiState.isMine is true.
    if (debugMenuOpen.value) {
        PhotoViewerDialog(
            onDismiss = { debugMenuOpen.value = false },
            content = GalleryHeader(uiState, gestureHandler, onItemSelected, debugMenuOpen)
        )
    }

    // Visibility comes from uiState, so dismissing sends Dismiss instead of clearing a local flag.
    if (uiState.showLikeLimitDialog) {
        PhotoViewerDialog(
            onDismiss = { onItemSelected(PhotoViewerAction.Dismiss) },
            content = LikeLimitContent(onItemSelected)
        )
    }

    if (scrollingState.value) {
        GalleryPhotoDialog(
            pagerState,
            uiState,
            uiState.totalCount,
            { page -> onItemSelected(PhotoViewerAction.PageChange(page)) },
            { scrollingState.value = false },
            { onItemSelected(PhotoViewerAction.Share(gestureHandler)) },
            {
                // Own photos open the debug menu; any other photo is shared.
                if (uiState.isMine) debugMenuOpen.value = true
                else onItemSelected(PhotoViewerAction.Share(gestureHandler))
            },
            uiState.isVip
        )
    } else {
        // The arguments are positional, so their order must match OuterGalleryScene's parameters;
        // the empty lambda fills a slot with no action.
        OuterGalleryScene(
            pagerState,
            uiState,
            uiState.totalCount,
            { onItemSelected(PhotoViewerAction.Close) },
            {},
            { onItemSelected(PhotoViewerAction.Open) },
            viewerVisibleState.value,
            { viewerVisibleState.value = !viewerVisibleState.value },
            { onItemSelected(PhotoViewerAction.Share(gestureHandler)) },
            {
                if (uiState.isMine) debugMenuOpen.value = true
                else onItemSelected(PhotoViewerAction.Share(gestureHandler))
            },
            { commentId, x, y -> onItemSelected(PhotoViewerAction.CommentMenu(commentId, x, y)) },
            { comment -> onItemSelected(PhotoViewerAction.ReplyComment(comment)) },
            { text, replyTo -> onItemSelected(PhotoViewerAction.SendComment(text, replyTo)) },
            { comment -> onItemSelected(PhotoViewerAction.DeleteComment(comment)) },
            { userId, x, y -> onItemSelected(PhotoViewerAction.ProfileMenu(userId, x, y)) },
            { scrollingState.value = true },
            { liked -> onItemSelected(PhotoViewerAction.Like(liked)) },
            { photo -> onItemSelected(PhotoViewerAction.Report(photo)) }
        )
    }
}
