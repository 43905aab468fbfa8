/*
 * Renders one page of a horizontal pager for the photo at that index. Each call looks up the
 * photo, keeps a per-photo flag seeded from initiallySelected, and runs a PagePressAction after
 * each composition. A page with no photo is plain black. Otherwise it shows a zoomable image with
 * the chat overlay above it, and draws a black cover while the flag is false. The toolbar, fab,
 * pager and menu flags are MutableStates owned by the caller and shared by every page.
 */
package app.gallery

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import photoviewer.NewPhotoViewerUiState

internal class HorizontalPagerPage(
    private val uiState: NewPhotoViewerUiState,
    private val pagerState: PagerState,
    private val initiallySelected: Boolean,
    private val fabVisible: MutableState<Boolean>,
    private val toolbarVisible: MutableState<Boolean>,
    private val pagerEnabled: MutableState<Boolean>,
    private val canScroll: Boolean,
    private val onOpen: () -> Unit,
    private val onClose: () -> Unit,
    private val menuOpen: MutableState<Boolean>
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        val photo = uiState.getPhotoAt(page)
        // Keyed on photoId, so the flag resets to initiallySelected when this slot shows a
        // different photo and survives recompositions of the same one.
        val isLikedState = remember(photo?.photoId) { mutableStateOf(initiallySelected) }
        // Rebuilt only when a key changes, but SideEffect runs it after every successful
        // composition, so it must tolerate repeated calls.
        val pageOpenAction = remember(page, pagerState, photo, isLikedState) {
            PagePressAction(
                page = page,
                pagerState = pagerState,
                photo = photo,
                likedState = isLikedState,
                fabVisible = fabVisible
            )
        }
        SideEffect(pageOpenAction)

        // When there is no photo at this index, the page renders black and skips the image and
        // overlays.
        if (photo == null) {
            ColoredSurface(null, Color.Black)
            return
        }

        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            ZoomableImage(
                details = photo,
                onTap = remember { DispatchingAction(2, toolbarVisible) },
                onZoomChange = remember { ErrorOrLongCallback(1, pagerEnabled) },
                refreshToken = uiState.photoRefreshToken,
                onToolbarSwipe = remember(isLikedState) { ToolbarSetAction(0, isLikedState) }
            )

            // The overlay shows only while the shared toolbar flag is on and uiState.isMine is
            // false.
            AnimatedVisibility(
                visible = toolbarVisible.value && !uiState.isMine,
                enter = fadeIn(),
                exit = fadeOut()
            ) {
                AnimatedChatVisibilityContent(photo, canScroll, onOpen, onClose, page, pagerState, menuOpen)
            }

            // The Box draws this surface last, so it covers the image and overlay while the flag
            // is false.
            if (!isLikedState.value) {
                ColoredSurface(null, Color.Black)
            }
        }
    }
}
