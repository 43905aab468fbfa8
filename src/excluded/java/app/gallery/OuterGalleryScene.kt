/*
 * Draws the full-screen photo gallery: a horizontal pager of OuterGalleryPage pages on black, with
 * OuterGalleryTopBar fading over it. The scene owns four flags and passes all of them to every
 * page as mutable state; the pager reads three of them to decide whether a swipe may change
 * photos, and the top bar shows while the toolbar flag is set. Back presses go to onBackClick, and
 * the system bars get a fixed dark-theme color.
 */
package app.gallery

import android.graphics.Color
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import photoviewer.NewPhotoViewerUiState
import app.ui.theme.SystemBarsColor

@Composable
fun OuterGalleryScene(
    pagerState: PagerState,
    uiState: NewPhotoViewerUiState,
    index: Int,
    onMenuAction: (GalleryMenuItem) -> Unit,
    onBackClick: () -> Unit,
    onOpen: (() -> Unit)?,
    onClose: (() -> Unit)?,
    canScroll: Boolean
) {
    val isToolbarsVisible = remember { mutableStateOf(true) }
    val isInteracted = remember { mutableStateOf(false) }
    val isExpanded = remember { mutableStateOf(false) }
    // Starts true, so swiping between photos stays off until something sets this flag to false.
    val isSelectedInner = remember { mutableStateOf(true) }
    val isInspectionMode = LocalInspectionMode.current
    BackHandler(onBack = onBackClick)
    SystemBarsColor(color = Color.parseColor("#131313"), darkTheme = true)
    // Keyed on the current page, so each page change clears isInteracted and interaction on the
    // previous photo cannot keep the pager locked on the new one.
    LaunchedEffect(pagerState.currentPage) {
        isInteracted.value = false
    }
    Box(
        modifier = Modifier.fillMaxSize().background(ComposeColor.Black)
    ) {
        val decayAnimationSpec = remember { exponentialDecay<Float>() }
        // A damping ratio of 1 is critically damped, so a fling snaps to its page without
        // overshooting.
        val snapAnimationSpec = remember { spring<Float>(dampingRatio = 1f, stiffness = 400f) }
        val flingBehavior = PagerDefaults.flingBehavior(
            state = pagerState,
            decayAnimationSpec = decayAnimationSpec,
            snapAnimationSpec = snapAnimationSpec
        )
        // beyondViewportPageCount = 1 keeps one page composed on each side of the visible one;
        // userScrollEnabled only blocks user drags, so with index at 1 or less the pager moves
        // only from code.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            beyondViewportPageCount = 1,
            pageSpacing = 40.dp,
            flingBehavior = flingBehavior,
            // Swiping between photos only while no page holds the gesture for itself
            userScrollEnabled = index > 1 && !isInteracted.value && !isExpanded.value && !isSelectedInner.value
        ) { page ->
            OuterGalleryPage(
                uiState,
                pagerState,
                page,
                isInspectionMode,
                isSelectedInner,
                isToolbarsVisible,
                isInteracted,
                canScroll,
                onOpen,
                onClose,
                isExpanded
            )
        }
        // Placed after the pager inside the Box, so the top bar draws over the photos and fades as
        // isToolbarsVisible changes.
        AnimatedVisibility(
            visible = isToolbarsVisible.value,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            OuterGalleryTopBar(
                uiState,
                pagerState,
                index,
                onBackClick,
                onMenuAction
            )
        }
    }
}
