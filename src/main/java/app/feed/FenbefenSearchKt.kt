/*
 * Renders the swipe-voting screen for one VoteState: a two-card stack with skip and like buttons
 * once profiles are loaded, otherwise an empty, error, limit, no-avatar or loading scene. In the
 * Done case it builds the top and background cards from the current and next profile users. It
 * keeps local Compose state for the drag offset, the like highlight and the skip tooltip, and the
 * CardStack callbacks update that state. Drag callbacks set the highlight by direction, and the
 * settle and swiped callbacks clear it. The buttons start the same swipe through the lambda
 * CardStack hands to its item content, and ignoreLikeButton stops drag updates from overriding a
 * swipe that a button started.
 */
package app.feed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.fenbefen.search.VoteState
import app.theme.AppTheme
import app.base.ProfileVo
import resources.ResourceIds3
import ru.dalmenix.search2.data.Avatar
import sympathy.components.SympathyErrorLimitScene
import sympathy.components.SympathyEmptyScene
import sympathy.components.SympathyError
import sympathy.components.SympathyNoAvatarScene
import ui.profile.ProfilePlateView

/**
 * When enabled is true the card stack is blocked, both buttons are disabled, button taps are
 * ignored, and ProfilePlateView gets isMe true. The default of false leaves voting active, and
 * onFirstAction and onSecondAction default to no-ops.
 */
@Composable
fun FenbefenSearch(
    enabled: Boolean = false,
    source: SympathyFilter,
    isInteractive: Boolean,
    photoIndex: Int,
    searchUiState: VoteState,
    onSwiped: (Placement, FeedItem) -> Unit,
    onDragStart: () -> Unit,
    onOpenFenbefen: () -> Unit,
    onOpenVip: () -> Unit,
    onOpenVipDialog: (profileId: Long) -> Unit,
    onAddPhoto: () -> Unit,
    onReload: () -> Unit,
    onOpenProfile: (Long) -> Unit,
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {}
) {
    // Read here during composition because a CompositionLocal can only be read in composable
    // scope; the settle and button handlers use it later from callbacks.
    val haptic = LocalHapticFeedback.current

    when (searchUiState) {
        is VoteState.Done -> {
            // Either lookup can return null. A null current user turns the top card into a
            // Placeholder, and a null next user leaves no background card.
            val currentUser = searchUiState.findCurrentProfileUser()
            val nextUser = searchUiState.findNextProfileUser()

            // The user is converted to profile data and loaded into a fresh ProfileVo, so the card
            // gets the same view object that ProfilePlateView renders.
            val currentProfile = if (currentUser != null) ProfileVo().fromProfileData(currentUser.toProfileData()) else ProfileVo()
            val nextProfile = if (nextUser != null) ProfileVo().fromProfileData(nextUser.toProfileData()) else ProfileVo()

            // The avatar comes first, followed by the other photos at full size with any copy of
            // the avatar removed. Example: avatar A with photos [A, B] gives [A-full, B-full].
            // Without an avatar the filter compares against null, nothing is removed, and the list
            // is just the photos.
            val currentPhotos = listOfNotNull(currentUser?.avatar?.toFullSize()) + (currentUser?.photos?.map { Avatar(it).toFullSize() }?.filter { it != currentUser.avatar?.toFullSize() }.orEmpty())
            val nextPhotos = listOfNotNull(nextUser?.avatar?.toFullSize()) + (nextUser?.photos?.map { Avatar(it).toFullSize() }?.filter { it != nextUser.avatar?.toFullSize() }.orEmpty())

            val state = rememberSwipeController()
            var isDragging by remember { mutableStateOf(false) }
            // Keyed on the current user id, so the offset returns to 0 when a new profile reaches
            // the top. The other flags are not keyed and persist until a handler clears them.
            var dragOffsetX by remember(key1 = currentUser?.id) { mutableFloatStateOf(0f) }
            var isDislikeTooltipVisible by remember { mutableStateOf(false) }
            var isSelected by remember { mutableStateOf(false) }
            var ignoreLikeButton by remember { mutableStateOf(false) }

            // isDragging is true for any nonzero step, and it hides the plate content through
            // visible = !isDragging. dragOffsetX feeds swipeOffset on the plate.
            fun onDraggingHandler(dragAmount: Float, dragging: Boolean, direction: Placement, offsetX: Float) {
                isDragging = (dragAmount != 0f)
                dragOffsetX = offsetX

                // Пока свайп не запущен кнопкой, подсвечиваем кнопку по направлению перетаскивания
                if(!ignoreLikeButton){
                    // Both flags fall to false as soon as dragging stops. For example, direction
                    // Right with dragging false clears the like highlight.
                    isDislikeTooltipVisible = (direction == Placement.Left && dragging)
                    isSelected = (direction == Placement.Right && dragging)
                }
            }

            // Clears the button state once the stack settles in a direction. A Right settle
            // vibrates, so a button-driven right swipe vibrates twice: once on tap and once here.
            fun onSettledHandler(direction: Placement) {
                isSelected = false
                ignoreLikeButton = false
                isDislikeTooltipVisible = false
                // сделать вибрацию
                if (direction == Placement.Right) {
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                }
            }

            // The parent callback runs first and the local reset follows. dragOffsetX is zeroed
            // explicitly because its keyed remember only resets when the top user id changes.
            fun onSwipedHandler(direction: Placement, card: FeedItem) {
                onSwiped(direction, card)
                isSelected = false
                ignoreLikeButton = false
                isDislikeTooltipVisible = false
                dragOffsetX = 0f
            }

            // A Placeholder card ignores taps. For a user card, isInteractive chooses between
            // opening the profile and opening the VIP dialog for the same profile id.
            fun onClickProfileHandler(user: FeedItem) {
                (user as? FeedItem.User)?.let {
                    if (isInteractive) {
                        onOpenProfile(it.profile.id)
                    } else {
                        onOpenVipDialog(it.profile.id)
                    }
                }
            }

            // Acts only when no drag is in progress and the stack is not blocked. The flag is set
            // before swiping so the drag callbacks fired during the swipe stop changing the
            // tooltip and the highlight.
            fun onSwipeLeft(swipe: (Placement) -> Unit) {
                if (!isDragging && !enabled) {
                    ignoreLikeButton = true
                    swipe(Placement.Left)
                }
            }

            // Vibrates at tap time, before the swipe starts, in the same way as a drag that
            // settles to the right.
            fun onSwipeRight(swipe: (Placement) -> Unit) {
                if (!isDragging && !enabled) {
                    ignoreLikeButton = true
                    haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                    swipe(Placement.Right)
                }
            }


            
            Box(
                modifier =
                Modifier
                    .background(AppTheme.colors.backgroundPrimary)
                    .background(AppTheme.colors.surfacePrimary, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // When there is no current user the stack still gets a Placeholder as its current
                // item, so it always has something to show.
                val topCard =
                    if (currentUser != null) {
                        FeedItem.User(
                            profile = currentProfile,
                            photos = currentPhotos,
                            profileInfo = currentUser.profileInfo,
                            isAdUser = currentUser.isAdUser
                        )
                    } else {
                        FeedItem.Placeholder
                    }
                // A null value here means the stack has no background item.
                val nextCard =
                    if (nextUser != null) {
                        FeedItem.User(
                            profile = nextProfile,
                            photos = nextPhotos,
                            profileInfo = nextUser.profileInfo,
                            isAdUser = nextUser.isAdUser
                        )
                    } else {
                        null
                    }

                // The item lambda receives a modifier, the item to draw, a flag to drop the drag
                // offset, and the swipe function that the buttons call.
                CardStack(
                    isBlocked = enabled,
                    swipeController = state,
                    backgroundItem = (nextCard),
                    currentItem = (topCard),
                    onDrag = ::onDraggingHandler,
                    onDragStart = onDragStart,
                    onDirectionChange = ::onSettledHandler,
                    onSwiped = ::onSwipedHandler
                ) { modifier, swipeable, nullifyOffsetX, swipe  ->
                    key(swipeable.id) {
                        // The key on the item id ties composition state inside this card to its
                        // item. The 56dp bottom padding matches the loading shimmer.
                        Box(
                            modifier = modifier
                                .padding(bottom = 56.dp)
                                .shadow(
                                    elevation = 16.dp,
                                    shape = RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp),
                                    ambientColor = Color(0xFF6A6A6A).copy(alpha = 0.6f),
                                    spotColor = Color(0xFF6A6A6A).copy(alpha = 0.6f)
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // For a Placeholder, profile, info and photos are null and isMarked is
                            // false. A true nullifyOffsetX shows the card with offset 0 instead of
                            // the shared drag offset.
                            ProfilePlateView(
                                isMe = enabled,
                                isMarked = (swipeable as? FeedItem.User)?.isAdUser ?: false,
                                swipeOffset = if (nullifyOffsetX) 0f else dragOffsetX,
                                visible = !isDragging,
                                profile = (swipeable as? FeedItem.User)?.profile,
                                info = (swipeable as? FeedItem.User)?.profileInfo,
                                imageUrls = (swipeable as? FeedItem.User)?.photos,
                                isPin = isInteractive,
                                currentIndexPage = photoIndex,
                                onPhotoClick = { onClickProfileHandler(swipeable) },
                                onAvatarClick = onOpenVip,
                                onBadgeClick = onAddPhoto,
                                onAction = onFirstAction,
                                likeCallback = onSecondAction
                            )
                            // The buttons are overlaid near the bottom of the card, inside its
                            // padding.
                            Row(
                                modifier = Modifier
                                    .padding(bottom = 52.dp)
                                    .align(alignment = Alignment.BottomCenter),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                // paddingTop follows the left-drag tooltip flag, so the skip
                                // button shifts while a leftward drag is in progress.
                                SkipButton(
                                    enabled = !enabled,
                                    paddingTop = isDislikeTooltipVisible,
                                    onClick = { onSwipeLeft(swipe) }
                                )

                                Spacer(modifier = Modifier.width(24.dp))

                                // liked lights up during a rightward drag, or stays as it was once
                                // a button has started the swipe.
                                LikeButton(
                                    disabled = enabled,
                                    liked = isSelected,
                                    onClick = { onSwipeRight(swipe) }
                                )
                            }

                        }
                    }
                }
            }

        }
        VoteState.Empty -> {
            // With the SINGLE source nothing is drawn. Any source other than SEARCH or LIKES gets
            // an empty title.
            if (source != SympathyFilter.SINGLE) {
                val title = when (source) {
                    SympathyFilter.SEARCH -> stringResource(ResourceIds3.sympathy_search_empty_title)
                    SympathyFilter.LIKES -> stringResource(ResourceIds3.sympathy_likes_empty_title)
                    else -> ""
                }

                // Only LIKES gets an action button, which opens via onOpenFenbefen. For every
                // other source, both the button text and the click are null.
                val actionButton = if (source == SympathyFilter.LIKES) {
                    stringResource(ResourceIds3.sympathy_open_likes_action) to onOpenFenbefen
                } else {
                    null to null
                }

                SympathyEmptyScene(
                    modifier = Modifier.fillMaxSize(),
                    title = title,
                    null,
                    button = actionButton.first,
                    click = actionButton.second
                )
            }
        }
        is VoteState.Error -> {
            val title = stringResource(ResourceIds3.sympathy_error_title)

            // Code 1000 uses a local string, and any other code shows the error's own text. The
            // elvis applies to the whole when, so a null text becomes an empty string.
            val text = when (searchUiState.error.firstErrorCode) {
                1000 -> stringResource(ResourceIds3.sympathy_error_code_1000_text)
                else -> searchUiState.error.firstErrorText
            } ?: ""

            val actionButton = stringResource(ResourceIds3.sympathy_reload_button) to onReload

            SympathyError(
                title = title,
                text = text,
                buttonText = actionButton.first,
                onButtonClick = actionButton.second
            )
        }
        VoteState.ErrorLimit -> {
            // Tapping the limit scene goes to the VIP flow.
            SympathyErrorLimitScene(onClick = onOpenVip)
        }
        VoteState.ErrorNoAvatar -> {
            // Tapping the no-avatar scene goes to adding a photo.
            SympathyNoAvatarScene(onClick = onAddPhoto)
        }
        VoteState.Loading -> {
            // The shimmer keeps the same 56dp bottom padding as the card box.
            SwipeShimmerView(modifier = Modifier.padding(bottom = 56.dp))
        }
    }
}
