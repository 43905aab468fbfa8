/*
 * Shows a paged grid of sympathy entries from a PagingData flow, with pull-to-refresh, a
 * placeholder skeleton, an error scene, an empty scene and a dialog for locked actions. Two
 * saveable states link the grid to the dialog: item callbacks write a string resource id into the
 * error state and raise the dialog flag. The next composition then draws the dialog at the top. A
 * third saveable flag gates everything inside the box, so paging collection starts only after it
 * turns true. A separate, non-saved swipe flag drives the refresh indicator from user pulls and
 * from the refresh LoadState.
 */
package sympathy.components

import android.content.res.Configuration
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey

import app.base.DialogVO
import app.theme.AppTheme
import app.ui.components.ModernDialog
import app.ui.components.ModernDialogSurface

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest

import resources.ResourceIds
import resources.StringIds

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.SympathyData
import ru.dalmenix.search2.data.enums.SympathyType
import ru.dalmenix.search2.data.exceptions.TaborErrorException

// Helper functions to manage state
private fun createDialogState() = mutableStateOf<Boolean>(false)
private fun createRefreshState() = mutableStateOf<Boolean>(false)
private fun readFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readDialogFlag(state: MutableState<Boolean>): Boolean = state.value
private fun writeDialogFlag(state: MutableState<Boolean>, value: Boolean) { state.value = value }
/**
 * The stored value is a string resource id handed to stringResource, not a server error code; null
 * means there is no message to show.
 */
private fun createErrorCodeState() = mutableStateOf<Int?>(null)
private fun readErrorCode(state: MutableState<Int?>): Int? = state.value
private fun writeErrorCode(state: MutableState<Int?>, code: Int?) { state.value = code }

// Helper to hide dialog
private fun hideDialog(dialogState: MutableState<Boolean>) {
    // Only the visibility flag is cleared; the error id stays stored and is overwritten by the
    // next callback that raises the dialog.
    writeDialogFlag(dialogState, false)
}

// Extension properties for reading and writing the states
internal var MutableState<Boolean>.isRefreshing: Boolean
    get() = readFlag(this)
    set(value) = writeFlag(this, value)

/**
 * Both this and isRefreshing extend any MutableState<Boolean>, so either name works on any Boolean
 * state; the swipe flag further down is accessed through isRefreshing.
 */
internal var MutableState<Boolean>.isDialogVisible: Boolean
    get() = readDialogFlag(this)
    set(value) = writeDialogFlag(this, value)

/**
 * Reads and writes the nullable string id held by the dialog's error state.
 */
internal var MutableState<Int?>.errorCode: Int?
    get() = readErrorCode(this)
    set(value) = writeErrorCode(this, value)

// Extracts the TaborError carried by a failed load
private fun Throwable.toTaborError(): TaborError? {
    // The safe cast gives null for any other Throwable, so every use below reads the error through
    // null-safe calls.
    return (this as? TaborErrorException)?.error
}

// Item key for the paging list
private fun SympathyData.getKey(): Any {
    // The profile id is the grid key, so ids must be unique across the loaded pages, because lazy
    // grids reject duplicate keys.
    return profileData.id
}

/**
 * The opt-in covers the Material pull-refresh API used for the indicator and the pullRefresh
 * modifiers.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SympathyList(
    refreshOnLaunch: Boolean = true,
    fenbefenPager: Flow<PagingData<SympathyData>>,
    isVip: Boolean = false,
    canVote: Boolean = false,
    sympathyType: SympathyType,
    onUserClick: (ProfileData) -> Unit,
    onProfileClick: ((ProfileData) -> Unit)? = null,
    onSympathyChanged: ((SympathyData, Boolean) -> Unit)? = null,
    onOptionalProfileClick: ((ProfileData) -> Unit)? = null,
    pagingRefreshEvent: SharedFlow<Unit>,
    onYouLikedClick: (() -> Unit)? = null,
    onLikeClick: (() -> Unit)? = null,
    onDialogDone: (() -> Unit)? = null,
    onDialogAction: (() -> Unit)? = null,
    onLoginClick: (() -> Unit)? = null,
    onNotAllowedClick: (() -> Unit)? = null,
    onErrorRetry: (() -> Unit)? = null,
) {
    // rememberSaveable keeps the dialog flag and its message id across configuration changes such
    // as rotation, so an open dialog is restored.
    var isDialogVisible = rememberSaveable { createDialogState() }
    var errorCode = rememberSaveable { createErrorCodeState() }

    // Both conditions are needed: the non-null check here is what makes the `!!` on the message
    // lookup below safe to evaluate.
    if (isDialogVisible.isDialogVisible && errorCode.errorCode != null) {
        // Create a stable callback
        val dismissCallback = remember(isDialogVisible) {
            {
                hideDialog(isDialogVisible)
            }
        }

        // The dialog is composed before the list box, in its own window, so it appears over the
        // grid.
        Dialog(
            onDismissRequest = dismissCallback,
        ) {
            val title = stringResource(StringIds.sympathy_dialog_title)
            val message = stringResource(errorCode.errorCode!!)
            val pictureId = ResourceIds.sympathy_dialog_picture
            val doneLabel = stringResource(StringIds.sympathy_dialog_done)
            val extLabel = stringResource(StringIds.sympathy_dialog_ext)

            val closeAction = remember(isDialogVisible) {
                { isDialogVisible.isDialogVisible = false }
            }

            // The done action hides the dialog, then calls onNotAllowedClick and then
            // onDialogDone; the close and extra actions only hide it.
            val doneAction: () -> Unit = remember(isDialogVisible, onNotAllowedClick, onDialogDone) {
                {
                    isDialogVisible.isDialogVisible = false
                    onNotAllowedClick?.invoke()
                    onDialogDone?.invoke()
                }
            }

            val extAction = remember(isDialogVisible) {
                { isDialogVisible.isDialogVisible = false }
            }

            ModernDialogSurface(
                app.ui.components.DialogVO.InfoDialogVO(
                    dialogData = DialogVO(
                        title = title,
                        message = message,
                        pictureId = pictureId,
                        doneLabel = doneLabel,
                        extLabel = extLabel,
                        closeAction = closeAction,
                        extAction = extAction,
                        doneAction = doneAction
                    )
                )
            )
        }
    }
    // The start gate is saved, so after rotation the list composes at once without waiting for the
    // launch effect again.
    var isRefreshing = rememberSaveable { createRefreshState() }

    val animDuration = 500
    val reply_height = 12.dp

    // When refreshOnLaunch is false, nothing in this function sets the gate, so the box stays
    // empty unless a saved true value is restored.
    LaunchedEffect(refreshOnLaunch) {
        if (refreshOnLaunch && !isRefreshing.isRefreshing) {
            isRefreshing.isRefreshing = true
        }
    }

    BoxWithConstraints(
        modifier = Modifier.background(color = AppTheme.colors.backgroundPrimary)
    ) {
        // Nothing is shown until the list has been started
        if (!isRefreshing.isRefreshing) return@BoxWithConstraints

        val dataList = fenbefenPager.collectAsLazyPagingItems()

        val gridState = rememberLazyGridState()

        // Keyed on Unit, this collector runs for as long as this branch stays composed. Each event
        // from the shared flow triggers a paging refresh, and collectLatest cancels a handler that
        // is still running when the next event arrives.
        LaunchedEffect(Unit) {
            pagingRefreshEvent.collectLatest {
                dataList.refresh()
            }
        }

        // Plain remember, not saveable: after rotation the indicator starts hidden and is set
        // again by the load-state effect.
        val swipeRefreshState: MutableState<Boolean> = remember {
            mutableStateOf<Boolean>(false)
        }

        val onRefresh = remember(dataList) {
            {
                // The flag is raised at once, so the indicator stays visible before the paging
                // layer reports Loading.
                swipeRefreshState.isRefreshing = true
                dataList.refresh()
            }
        }

        val pullRefreshState = rememberPullRefreshState(
            refreshing = swipeRefreshState.isRefreshing,
            onRefresh = onRefresh
        )

        val refreshLoadState = dataList.loadState.refresh

        // The effect restarts on every change of the refresh state and cancels the previous run,
        // so a pending delay after NotLoading is dropped if loading starts again.
        LaunchedEffect(refreshLoadState) {
            val isLoading = when (refreshLoadState) {
                is LoadState.Loading -> true
                else -> false
            }
            
            if (isLoading) {
                swipeRefreshState.isRefreshing = true
            }
            
            when (refreshLoadState) {
                is LoadState.NotLoading -> {
                    // Waits animDuration (500 ms), the same value as the grid's fade-out, before
                    // hiding the indicator; on Error it hides immediately.
                    delay(animDuration.toLong())
                    swipeRefreshState.isRefreshing = false
                }

                is LoadState.Error -> {
                    swipeRefreshState.isRefreshing = false
                }

                else -> {}
            }
        }

        // Landscape gives three columns and any other orientation gives two.
        val column = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2
        // The width takes one more 12 dp gap than the column count off maxWidth. For example,
        // at 360 dp in portrait each cell is (360 − 36) / 2 = 162 dp.
        val width = (maxWidth - (reply_height * (column + 1))) / column

        // Passed to the skeleton and true while the refresh load is in progress.
        val isLoading = dataList.loadState.refresh is LoadState.Loading
                || (!isRefreshing.isRefreshing && dataList.itemCount == 0 && dataList.loadState.refresh !is LoadState.Error)

        // Show skeleton while fewer than 6 items are present
        if (dataList.itemCount < 6) {
            SympathySkeleton(width, column, isLoading)
        }

        // The grid fades out whenever refresh is Loading or Error, or when the list is empty, and
        // fades back in only after a load finishes with items.
        val showContent = dataList.loadState.refresh is LoadState.NotLoading && dataList.itemCount > 0

        AnimatedVisibility(
            visible = showContent,
            enter = fadeIn(),
            exit = fadeOut(animationSpec = tween(animDuration, easing = EaseInOut))
        ) {
            LazyVerticalGrid(
                modifier = Modifier
                    .pullRefresh(pullRefreshState)
                    .fillMaxSize(),
                columns = GridCells.Fixed(column),
                state = gridState,
                contentPadding = PaddingValues(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 52.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                items(
                    count = dataList.itemCount,
                    key = dataList.itemKey { data -> data.getKey() }
                ) { index ->
                    val data = dataList[index] ?: return@items

                    // Create stable callbacks
                    val onVoteCallback: (SympathyData, Boolean) -> Unit = remember(isVip, onSympathyChanged, errorCode, isDialogVisible) {
                        { sympathyData: SympathyData, vote: Boolean ->
                            if (isVip) {
                                onSympathyChanged?.invoke(sympathyData, vote)
                            } else {
                                errorCode.errorCode = StringIds.sympathy_vote_locked
                                isDialogVisible.isDialogVisible = true
                            }
                        }
                    }

                    // VIP users, or any mutual entry, open the profile; otherwise the
                    // profile-locked dialog is raised and onLoginClick is called in the same
                    // click.
                    val onVoteClickCallback: () -> Unit = remember(isVip, data, onUserClick, errorCode, isDialogVisible, onLoginClick) {
                        {
                            if (isVip || data.sympathyType == SympathyType.Mutual) {
                                onUserClick(data.profileData)
                            } else {
                                errorCode.errorCode = StringIds.sympathy_profile_locked
                                isDialogVisible.isDialogVisible = true
                                onLoginClick?.invoke()
                            }
                        }
                    }

                    // Only YouLiked entries get the vote item, with isVoted set from isVip and
                    // isOpened set from canVote; every other type gets the plain profile item.
                    when (data.sympathyType) {
                        SympathyType.YouLiked -> SympathyVoteItem(
                            data = data,
                            size = width,
                            onVote = onVoteCallback,
                            isVoted = isVip,
                            isOpened = canVote,
                            onClick = onVoteClickCallback
                        )

                        else -> {
                            // Same gate as the vote click, but a locked click only shows the
                            // dialog and does not call onLoginClick.
                            val onProfileUserClickCallback: (ProfileData) -> Unit = remember(isVip, data, onUserClick, errorCode, isDialogVisible) {
                                { profileData: ProfileData ->
                                    if (isVip || data.sympathyType == SympathyType.Mutual) {
                                        onUserClick(profileData)
                                    } else {
                                        errorCode.errorCode = StringIds.sympathy_profile_locked
                                        isDialogVisible.isDialogVisible = true
                                    }
                                }
                            }

                            SympathyItem(
                                data = data,
                                size = width,
                                onUserClick = onProfileUserClickCallback,
                                onOptionalClick = onOptionalProfileClick,
                                onNotifyClick = onProfileClick
                            )
                        }
                    }
                }
            }
        }

        // Handle error and empty states
        when (val loadState = dataList.loadState.refresh) {
            is LoadState.Error -> {
                val error = loadState.error.toTaborError()

                // Codes 100 and 1000 map to local strings; any other value, including a null error
                // from a non-Tabor exception (null is not 100), takes firstErrorText, and a null
                // text ends as an empty string.
                val errCode =
                    when {
                        error?.firstErrorCode == 100 -> stringResource(StringIds.sympathy_error_100)
                        error?.firstErrorCode == 1000 -> stringResource(StringIds.sympathy_error_1000)
                        error?.firstErrorCode != 100 -> error?.firstErrorText
                        else -> null
                    } ?: ""

                // Code 100 gets its own button label, the warning color, and a button that calls
                // onDialogAction; any other error shows a retry button in the error color.
                val errBtConfirm = stringResource(
                    if (error?.firstErrorCode == 100) StringIds.sympathy_error_100_button else StringIds.sympathy_error_retry
                )

                val errBorderColor = if (error?.firstErrorCode == 100)
                    AppTheme.colors.warning else AppTheme.colors.error

                val onClickEvent: () -> Unit = if (error?.firstErrorCode == 100) {
                    { onDialogAction?.invoke() }
                } else {
                    {
                        // Retry notifies the caller first, then refreshes the paging data, which
                        // moves the refresh state back to Loading.
                        onErrorRetry?.invoke()
                        dataList.refresh()
                    }
                }

                SympathyError(text = errCode, buttonText = errBtConfirm, buttonColor = errBorderColor, onButtonClick = onClickEvent)
            }

            is LoadState.NotLoading -> {
                // The empty scene appears only after a completed load with zero items; during
                // Loading nothing is added here and the skeleton stays visible.
                if (dataList.itemCount == 0) {
                    // Because this when is used as an expression over the enum, it must list every
                    // SympathyType, so a new type will not compile until it is mapped here.
                    val noContentBg = when (sympathyType) {
                        SympathyType.YouLike -> StringIds.sympathy_empty_you_like
                        SympathyType.YouLiked -> StringIds.sympathy_empty_you_liked
                        SympathyType.Mutual -> StringIds.sympathy_empty_mutual
                    }

                    // Only Mutual has a hint; it is passed as the scene's description, while
                    // noContentMessage becomes the button label.
                    val noContentButton = if (sympathyType == SympathyType.Mutual) {
                        StringIds.sympathy_empty_mutual_hint
                    } else null

                    val noContentMessage = if (sympathyType == SympathyType.YouLiked) {
                        StringIds.sympathy_empty_you_liked_button
                    } else StringIds.sympathy_empty_button

                    // verticalScroll produces nested scroll events, which pullRefresh needs in
                    // order to detect the pull gesture on this non-list content.
                    val modifier = Modifier.pullRefresh(pullRefreshState)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())

                    val background = stringResource(noContentBg)
                    val button = noContentButton?.let { stringResource(it) }
                    val message = stringResource(noContentMessage)

                    // YouLiked routes the button to onYouLikedClick; YouLike and Mutual both route
                    // to onLikeClick.
                    val onButtonClick: () -> Unit = remember(sympathyType, onYouLikedClick, onLikeClick) {
                        {
                            when (sympathyType) {
                                SympathyType.YouLiked -> onYouLikedClick?.invoke()
                                SympathyType.YouLike, SympathyType.Mutual -> onLikeClick?.invoke()
                            }
                        }
                    }

                    SympathyEmptyScene(
                        modifier = modifier,
                        title = background,
                        description = button,
                        button = message,
                        click = onButtonClick,
                    )
                }
            }

            is LoadState.Loading -> {
            }
        }

        // Pull-to-refresh indicator
        PullRefreshIndicator(
            refreshing = swipeRefreshState.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colors.primary,
            scale = false
        )
    }
}
