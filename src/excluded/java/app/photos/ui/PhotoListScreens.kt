/*
 * Builds the photo list screen in Compose from a paged photo source and a list of files still
 * uploading. PhotoListScreen draws the top bar, then picks one body from the paging load states.
 * It shows an error page with retry when appending fails, a spinner or empty page when nothing is
 * loaded or uploading, and PhotoGrid otherwise. PhotoGrid shows a header with the item count, a
 * two-column grid with pull-to-refresh, and in compact mode a floating add button that hides while
 * the grid scrolls. User actions leave both functions only as PhotoListUiIntent values passed to
 * onIntent.
 */
package app.photos.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import app.emptystate.ButtonOptions
import app.emptystate.VectorPage
import app.topbar.TopBar
import app.ui.calling.AppTheme
import app.util.Spacer
import ru.dalmenix.search.R

/**
 * Declared on BoxScope so the refresh indicator and the add button can be aligned to the top and
 * bottom of the caller's Box, drawn over the grid Column.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BoxScope.PhotoGrid(
    albumId: Long?,
    isEditable: Boolean,
    isCompact: Boolean,
    photosPaging: LazyPagingItems<*>,
    uploadingFiles: List<ImageSource>,
    onIntent: (PhotoListUiIntent) -> Unit,
    getLocalImage: GetImageComposable,
    getRemoteImage: GetImageComposable,
    listState: LazyGridState,
) {
    // True whenever the grid is not being scrolled; derivedStateOf makes readers recompose only
    // when this flag flips, not on every scroll frame.
    val isButtonVisible by remember { derivedStateOf { !listState.isScrollInProgress } }
    // Serves as the refreshing flag for both the pull-refresh state and the indicator. It is set
    // when a pull triggers onRefresh and cleared by the effect below once the refresh load stops
    // loading.
    var needFixAfterDropdownScroll by remember { mutableStateOf(false) }

    // Keyed on the paging items and the callback, so the lambda held by the pull-refresh state
    // never refers to stale ones. It reloads the paged list and also tells the caller through a
    // Refresh intent.
    val onRefresh = remember(photosPaging, onIntent) {
        {
            needFixAfterDropdownScroll = true
            photosPaging.refresh()
            onIntent(PhotoListUiIntent.Refresh)
        }
    }
    // The first argument reports whether a refresh is running; it changes only through
    // needFixAfterDropdownScroll.
    val pullRefreshState = rememberPullRefreshState(needFixAfterDropdownScroll, onRefresh)

    // Stop the refresh indicator once the refresh load has finished
    LaunchedEffect(photosPaging.loadState.refresh, isEditable) {
        // This effect reruns whenever the refresh load state or isEditable changes. Any state
        // other than Loading, including an error, ends the indicator.
        if (photosPaging.loadState.refresh !is LoadState.Loading) {
            needFixAfterDropdownScroll = false
        }
    }

    // The 64.dp bottom padding is kept only while the compact floating button is shown, holding
    // the grid's lower edge above it. During a scroll the button hides and the padding drops to
    // 0.dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = if (isCompact && isButtonVisible) 64.dp else 0.dp)
    ) {
        // The header row centres the list title next to a round badge holding the item count.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(AppTheme.colors.headerBackground)
                .padding(8.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.photo_list_title),
                color = AppTheme.colors.text,
                style = AppTheme.typography.title2Medium,
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The badge counts only items known to the paging list; files in uploadingFiles are
            // not added to this number.
            Text(
                text = photosPaging.itemCount.toString(),
                modifier = Modifier
                    .background(AppTheme.colors.counterBackground, CircleShape)
                    .padding(horizontal = 6.dp, vertical = 1.dp),
                color = AppTheme.colors.counterText,
                style = AppTheme.typography.title2Medium,
            )
        }
        // pullRefresh links the pull gesture on this grid to pullRefreshState, which calls
        // onRefresh when a pull is released past its threshold.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .pullRefresh(pullRefreshState)
                .fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Uploading files and paged photos are both passed to photoListItems, which builds the
            // grid cells from them.
            photoListItems(
                isCompact = isCompact,
                uploadingFiles = uploadingFiles,
                photosPaging = photosPaging,
                albumId = albumId,
                onIntent = onIntent,
                getLocalImage = getLocalImage,
                getRemoteImage = getRemoteImage,
            )
        }
    }

    // Placed after the Column so it draws above the grid, pinned to the top centre of the
    // enclosing Box.
    PullRefreshIndicator(
        refreshing = needFixAfterDropdownScroll,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
        backgroundColor = Color.Transparent,
        contentColor = AppTheme.colors.refreshIndicator,
    )

    if (isCompact) {
        // The slide offsets use the button's own full height, so it moves fully below its resting
        // place as it hides and back up as it appears.
        AnimatedVisibility(
            visible = isButtonVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = fadeIn() + slideInVertically { it },
            exit = fadeOut() + slideOutVertically { it },
        ) {
            // The enabled state follows isEditable, which PhotoListScreen fills from showHeader.
            AddPhotoButton(albumId = albumId, isEnabled = isEditable, onIntent = onIntent)
        }
    }
}

@Composable
fun PhotoListScreen(
    title: String,
    isEditable: Boolean,
    isCompact: Boolean,
    showHeader: Boolean,
    albumId: Long?,
    photosPaging: LazyPagingItems<*>,
    uploadingFiles: List<ImageSource>,
    onIntent: (PhotoListUiIntent) -> Unit,
    getLocalImage: GetImageComposable,
    getRemoteImage: GetImageComposable,
    listState: LazyGridState,
) {
    // When showHeader is false, the whole screen, top bar included, is drawn at half opacity.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .alpha(if (showHeader) 1.0f else 0.5f)
    ) {
        // The top bar actions take their enabled state from showHeader, the same flag that dims
        // the screen.
        TopBar(
            title = title,
            onNavigationClick = { onIntent(PhotoListUiIntent.BackClicked) },
            actions = {
                PhotoListTopBarActions(
                    isEditable = isEditable,
                    isEnabled = showHeader,
                    onIntent = onIntent,
                )
            },
        )
        // Only an append failure replaces the body with this error page, and retry reruns the
        // failed load. A refresh failure falls through to the branches below.
        if (photosPaging.loadState.append is LoadState.Error) {
            ErrorState(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f),
                title = stringResource(R.string.fenbefen_cant_load),
                message = stringResource(R.string.billing_empty_text),
                buttonText = stringResource(R.string.fenbefen_refresh),
                backgroundColor = Color.Transparent,
                onButtonClick = { photosPaging.retry() },
            )
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1.0f)
            ) {
                // Counts as loading while either the initial refresh or a next-page append is in
                // progress.
                val isLoading = photosPaging.loadState.refresh is LoadState.Loading ||
                    photosPaging.loadState.append is LoadState.Loading
                // The empty branch needs both sources empty. With no paged items but one upload in
                // progress, itemCount is 0 and uploadingFiles is not empty, so the grid is shown
                // instead and the upload is visible.
                if (photosPaging.itemCount == 0 && uploadingFiles.isEmpty()) {
                    // The spinner slides in from above its slot (negative full height) and leaves
                    // the same way.
                    AnimatedVisibility(
                        visible = isLoading,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 32.dp),
                        enter = fadeIn() + slideInVertically { -it },
                        exit = fadeOut() + slideOutVertically { -it },
                    ) {
                        CircularProgressIndicator()
                    }
                    // Empty pages appear only in compact mode once loading ends; in other layouts
                    // this branch shows nothing besides the spinner.
                    if (!isLoading && isCompact) {
                        // Both variants send AddPhotoClicked and enable their button from
                        // showHeader. They differ in texts, image and vertical centring.
                        if (isEditable) {
                            VectorPage(
                                contentImageId = R.drawable.pic_dialog_photographer,
                                title = stringResource(R.string.empty_photos_in_album_text),
                                message = stringResource(R.string.empty_photo_album_body_text),
                                centerVertically = true,
                                buttonOptions = ButtonOptions(
                                    text = stringResource(R.string.photos_activity_add_button),
                                    isEnabled = showHeader,
                                ),
                                onButtonClicked = { onIntent(PhotoListUiIntent.AddPhotoClicked) },
                            )
                        } else {
                            VectorPage(
                                title = stringResource(R.string.empty_photo_title_text),
                                message = stringResource(R.string.empty_photo_body_text),
                                buttonOptions = ButtonOptions(
                                    text = stringResource(R.string.photos_activity_add_button),
                                    isEnabled = showHeader,
                                ),
                                onButtonClicked = { onIntent(PhotoListUiIntent.AddPhotoClicked) },
                                image = { EmptyPhotosImage() },
                            )
                        }
                    }
                } else {
                    // Here isEditable receives showHeader rather than this screen's isEditable, so
                    // the grid's add button and its refresh-effect key follow the header flag.
                    PhotoGrid(
                        albumId = albumId,
                        isEditable = showHeader,
                        isCompact = isCompact,
                        photosPaging = photosPaging,
                        uploadingFiles = uploadingFiles,
                        onIntent = onIntent,
                        getLocalImage = getLocalImage,
                        getRemoteImage = getRemoteImage,
                        listState = listState,
                    )
                }
            }
        }
    }
}
