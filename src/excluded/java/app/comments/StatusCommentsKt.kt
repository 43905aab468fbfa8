/*
 * Builds the comments screen for a status: an editable status header, a paged comment list with
 * loading, skeleton and empty states, a comment input row, and a sticker panel that shares the
 * bottom area with the soft keyboard. statusCommentsContent holds all local UI state and hands the
 * MutableState holders to child composables and dialogs, which change them directly. The bottom
 * area's height follows the panel state: the sticker panel height while Opened, zero while
 * Closing, and the keyboard height while Hidden. The Closing state only ends when that height
 * animation finishes. saveProgressButton is a separate check button with an optional close button
 * that fades in and out.
 */
package app.comments

import android.os.SystemClock
import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.compose.widgets.StickerPanel
import app.model.StatusComment
import app.status.StatusCommentsUiState
import app.ui.calling.AppTheme
import app.ui.calling.LocalAppColors
import app.ui.chat.BottomSheetValue
import app.ui.chat.rememberKeyboardState
import app.ui.input.CommentInputPanel
import app.ui.loading.LoadingIndicator
import app.ui.scroll.ScrollToTopButton
import app.ui.status.StatusHeader
import app.ui.toolbar.AppTopBar
import kotlinx.coroutines.launch
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.TaborCommentString

val SPACING_DP = 8.dp
/**
 * Starting sticker panel height, used until the keyboard has opened once and reported its real
 * height.
 */
val PANEL_MAX_HEIGHT = 300.dp

@Composable
fun saveProgressButton(
    showProgress: Boolean,
    showIcon: Boolean,
    enabled: Boolean,
    function0: () -> Unit,
    onProgressClick: () -> Unit,
    modifier: Modifier
) {
    // A damping ratio below 1 lets the value overshoot past 1 before it settles, so the close
    // button's alpha springs in.
    val progress by animateFloatAsState(
        targetValue = if (showProgress) 1f else 0f,
        animationSpec = spring(dampingRatio = 0.65f, stiffness = 247f),
        label = "saveProgress"
    )
    // The same check button is used in both layouts below, so only its modifier differs.
    val button = @Composable { buttonModifier: Modifier ->
        Button(onClick = function0, enabled = enabled, modifier = buttonModifier) {
            Icon(Icons.Default.Check, contentDescription = null)
        }
    }
    // Without the icon, the progress animation is unused: the button fills the width while
    // showProgress is true, and nothing is drawn otherwise.
    if (!showIcon) {
        if (showProgress) {
            button(modifier.fillMaxWidth())
        }
        return
    }
    BoxWithConstraints(modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            button(Modifier.weight(1f))
            // The close button stays composed until the animation reaches 0, so after showProgress
            // turns false it fades out before it is removed.
            if (progress > 0f) {
                IconButton(
                    onClick = onProgressClick,
                    modifier = Modifier.graphicsLayer { alpha = progress }
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}

@Composable
fun statusCommentsContent(
    uiState: StatusCommentsUiState,
    onBack: () -> Unit,
    onSaveStatus: (String) -> Unit,
    onDeleteStatus: () -> Unit,
    onSendComment: (String, Long, () -> Unit) -> Unit,
    onSendSticker: (Long, Long, () -> Unit) -> Unit,
    onRemoveComment: (StatusComment) -> Unit,
    onComplaintComment: (StatusComment, String) -> Unit,
    onCopyComment: (String) -> Unit,
    onProfileClick: (Long) -> Unit,
    onLoadMore: () -> Unit
) {
    val commentsLoaded = uiState.commentsLoaded
    val statusText = uiState.statusText
    val comments = uiState.comments

    // Keyed on statusText and isSaving, so any local edit is dropped and reset to the server text
    // whenever either one changes, for example when a save finishes.
    val editedStatus = remember(statusText, uiState.isSaving) { mutableStateOf(statusText) }
    // replyToName and replyToId are always set and cleared together, and 0L in replyToId means the
    // comment is not a reply.
    val replyToName = remember { mutableStateOf<String?>(null) }
    val replyToId = remember { mutableStateOf(0L) }
    // A non-null value opens the action menu dialog below, and a non-null commentToRemove opens
    // the removal confirmation.
    val selectedComment = remember { mutableStateOf<StatusComment?>(null) }
    val commentToRemove = remember { mutableStateOf<StatusComment?>(null) }
    val panelState = remember { mutableStateOf(BottomSheetValue.Hidden) }
    val showDeleteStatusDialog = remember { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }
    val isInputFocused = interactionSource.collectIsFocusedAsState()
    val focusRequester = remember { FocusRequester() }
    val keyboardState by rememberKeyboardState()
    // Replaced by the keyboard height each time the keyboard opens, so the panel matches the
    // keyboard size.
    val panelHeight = remember { mutableStateOf(PANEL_MAX_HEIGHT) }

    // The sticker panel takes over the keyboard's height once it is known
    LaunchedEffect(keyboardState.isOpen()) {
        if (keyboardState.isOpen()) {
            panelHeight.value = keyboardState.height
            // Opening the keyboard drops the panel straight to Hidden without Closing, so the
            // target becomes the keyboard height.
            if (panelState.value == BottomSheetValue.Opened) {
                panelState.value = BottomSheetValue.Hidden
            }
        }
    }

    // For example, Opened with a 280dp panel gives a 280dp target, Closing gives 0dp so it can
    // shrink away, and Hidden mirrors the keyboard height.
    val bottomPanelTarget = when (panelState.value) {
        BottomSheetValue.Opened -> panelHeight.value
        BottomSheetValue.Closing -> 0.dp
        BottomSheetValue.Hidden -> keyboardState.height
    }
    // The enum range compares by declaration order. Outside it, and while the keyboard is not
    // animating, the duration is 0, so the height jumps to the keyboard height at once.
    val duration =
        if (panelState.value in BottomSheetValue.Opened..BottomSheetValue.Closing || keyboardState.isAnimating) 200 else 0
    val bottomPanelHeight = animateDpAsState(
        targetValue = bottomPanelTarget,
        animationSpec = tween(durationMillis = duration, easing = LinearOutSlowInEasing),
        label = "bottomPanelHeight",
        finishedListener = {
            if (panelState.value == BottomSheetValue.Closing) {
                // Closing becomes Hidden only after the shrink to 0 has finished, so StickerPanel
                // stays drawn during the animation.
                panelState.value = BottomSheetValue.Hidden
            }
        }
    )

    // The placeholder is shown only while neither the keyboard nor the sticker panel is open.
    val placeholderAlpha = animateFloatAsState(
        if (!keyboardState.isOpen() && panelState.value != BottomSheetValue.Opened) 1f else 0f,
        tween(durationMillis = 120),
        label = "placeholderAlpha"
    )

    // The skeleton and the no-comments content cross-fade over the same 400ms as commentsLoaded
    // flips.
    val skeletonAlpha = animateFloatAsState(
        if (commentsLoaded) 0f else 1f,
        tween(
            durationMillis = 400,
            easing = LinearOutSlowInEasing,
        ),
        label = "skeletonAlpha"
    )

    val noCommentsAlpha = animateFloatAsState(
        if (commentsLoaded) 1f else 0f,
        tween(
            durationMillis = 400,
            easing = LinearOutSlowInEasing
        ),
        label = "noCommentsAlpha"
    )

    // When both handlers are enabled, the one composed later gets the back press first, so back
    // closes the sticker panel first and clears the reply target on the next press.
    BackHandler(enabled = replyToName.value != null) {
        replyToName.value = null
        replyToId.value = 0L
    }
    BackHandler(enabled = panelState.value == BottomSheetValue.Opened) {
        panelState.value = BottomSheetValue.Closing
    }

    val menuComment = selectedComment.value
    if (menuComment != null) {
        // Remembered per text, so the TaborCommentString is rebuilt only when the comment text
        // changes.
        val commentText = remember(menuComment.text) { TaborCommentString(menuComment.text) }
        val isOwnComment = menuComment.userId == uiState.ownerId
        Dialog(onDismissRequest = { selectedComment.value = null }) {
            // The menu gets the state holders, so it can clear the selection, queue a removal
            // confirmation, or set a reply target and focus the input.
            CommentActionsMenu(
                uiState,
                isOwnComment,
                onRemoveComment,
                menuComment,
                onComplaintComment,
                commentText,
                onCopyComment,
                commentToRemove,
                selectedComment,
                focusRequester,
                replyToName,
                replyToId
            )
        }
    }

    if (showDeleteStatusDialog.value) {
        DeleteStatusDialog(
            comments.isNotEmpty(),
            {
                // The dialog is hidden before onDeleteStatus runs, so it does not stay open
                // whatever the callback does.
                showDeleteStatusDialog.value = false
                onDeleteStatus()
            },
            { showDeleteStatusDialog.value = false }
        )
    }

    val removeComment = commentToRemove.value
    if (removeComment != null) {
        Dialog(onDismissRequest = { commentToRemove.value = null }) {
            // The dialog gets commentToRemove so it can clear it, and clearing it removes this
            // dialog.
            RemoveCommentDialog(onRemoveComment, removeComment, commentToRemove)
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(LocalAppColors.current.background)
    ) {
        AppTopBar(
            title = stringResource(R.string.fragment_status_comment_list_empty),
            onBack = onBack
        )
        val focusManager = LocalFocusManager.current
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        val showScrollToTop = remember { mutableStateOf(false) }
        // True once the first visible item is past the header, which shows ScrollToTopButton.
        LaunchedEffect(listState) {
            snapshotFlow { listState.firstVisibleItemIndex > 0 }
                .collect { showScrollToTop.value = it }
        }
        val scrollToTop: () -> Unit = { scope.launch { listState.animateScrollToItem(0) } }
        // Lets the long-lived collector below read the latest isLoading without restarting.
        val isLoading by rememberUpdatedState(uiState.isLoading)
        // Calls onLoadMore when the last item is visible and no load is running. For example,
        // header plus 20 comments gives 21 items, so lastIndex 20 triggers it. The effect restarts
        // when comments.size changes, so it checks again after each page even if the last visible
        // index stays the same.
        LaunchedEffect(listState, comments.size) {
            snapshotFlow { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index }
                .collect { lastIndex ->
                    if (lastIndex != null &&
                        lastIndex >= listState.layoutInfo.totalItemsCount - 1 &&
                        !isLoading
                    ) {
                        onLoadMore()
                    }
                }
        }
        // The header is shared by the empty layout and the list, so both render the same
        // StatusHeader.
        val header = @Composable {
            StatusHeader(uiState, editedStatus, focusManager, onSaveStatus, showDeleteStatusDialog)
        }
        // pointerInput(Unit) never restarts, but it reads panelState at tap time. A tap clears
        // focus and starts the animated close of an open sticker panel.
        val tapModifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = {
                focusManager.clearFocus()
                if (panelState.value == BottomSheetValue.Opened) {
                    panelState.value = BottomSheetValue.Closing
                }
            })
        }

        // Shows a spinner before the first load, the empty layout once the status has loaded with
        // no comments, and the list otherwise.
        if (!uiState.isLoaded && uiState.isLoading) {
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                LoadingIndicator()
            }
        } else if (uiState.isLoaded && comments.isEmpty()) {
            val headerHeight = remember { mutableStateOf(0) }
            val density = LocalDensity.current
            // maxHeight comes from BoxWithConstraints and gives EmptyCommentsContent the height
            // left below the top bar.
            BoxWithConstraints(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
            ) {
                EmptyCommentsContent(
                    maxHeight,
                    density,
                    tapModifier,
                    headerHeight,
                    header,
                    placeholderAlpha,
                    noCommentsAlpha,
                    uiState,
                    skeletonAlpha
                )
            }
        } else {
            Box(
                Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .background(LocalAppColors.current.listBackground)
            ) {
                // The skeleton is composed only while its alpha is above 0, so it leaves the tree
                // once the fade-out ends.
                if (skeletonAlpha.value > 0f) {
                    val density = LocalDensity.current
                    // The skeleton starts right below the header item
                    val headerItem = listState.layoutInfo.visibleItemsInfo.firstOrNull { it.key == "header" }
                    // In pixels. For example, a header at offset -50 with size 300 gives 250. A
                    // header scrolled out of view is not in visibleItemsInfo, so the result is 0.
                    val headerBottom = if (headerItem != null) headerItem.offset + headerItem.size else 0
                    CommentsSkeleton(
                        Modifier
                            .fillMaxSize()
                            .padding(top = with(density) { headerBottom.coerceAtLeast(0).toDp() })
                            .graphicsLayer { alpha = skeletonAlpha.value }
                    )
                }
                // Taken once when this branch first composes and passed to every CommentItem, so
                // all items share the same reference time across recompositions.
                val startTime = remember { SystemClock.uptimeMillis() }
                LazyColumn(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(tapModifier),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 16.dp)
                ) {
                    item(key = "header") { header() }
                    items(uiState.comments) { comment ->
                        CommentItem(
                            comment,
                            startTime,
                            onProfileClick,
                            focusRequester,
                            replyToName,
                            replyToId,
                            selectedComment
                        )
                    }
                }
                ScrollToTopButton(
                    showScrollToTop.value,
                    listState,
                    Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 16.dp, bottom = 16.dp)
                )
            }
        }

        // The input row and sticker area appear only after the status has loaded.
        if (uiState.isLoaded) {
            CommentInputPanel(
                panelState.value,
                { text ->
                    onSendComment(text, replyToId.value) { scrollToTop() }
                    replyToName.value = null
                    replyToId.value = 0L
                },
                {
                    // With the panel open, focusing the input and showing the keyboard triggers
                    // the keyboard effect above, which hides the panel.
                    if (panelState.value == BottomSheetValue.Opened) {
                        focusRequester.requestFocus()
                        keyboardController?.show()
                    } else {
                        // The keyboard is hidden only if the input holds focus, then the panel
                        // opens at panelHeight.
                        if (isInputFocused.value) {
                            keyboardController?.hide()
                        }
                        panelState.value = BottomSheetValue.Opened
                    }
                },
                replyToName.value,
                {
                    replyToName.value = null
                    replyToId.value = 0L
                },
                interactionSource,
                focusRequester = focusRequester,
                enabled = true
            )
            // clipToBounds cuts off the full-height StickerPanel while this box animates to a
            // smaller height.
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(bottomPanelHeight.value)
                    .background(LocalAppColors.current.panelBackground)
                    .clipToBounds()
            ) {
                // Also composed during Closing, so the panel slides away instead of vanishing
                // before the height reaches 0.
                if (panelState.value != BottomSheetValue.Hidden) {
                    AppTheme {
                        StickerPanel(
                            onStickerClick = { stickerId ->
                                onSendSticker(stickerId, replyToId.value) { scrollToTop() }
                                replyToName.value = null
                                replyToId.value = 0L
                            },
                            height = panelHeight.value
                        )
                    }
                }
            }
        }
    }
}
