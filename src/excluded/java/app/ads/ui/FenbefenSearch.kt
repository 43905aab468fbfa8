/*
 * Shows the sympathy card stack once search data has loaded, and a matching empty, error, VIP,
 * photo or loading screen otherwise. When loaded, the current and next users become SympathyCard
 * values, and an ad fetched from AnalyticsTracker can be put into the stack, first under the
 * current card and then on top. Remembered state holders are created here and handed to
 * FenbefenSearchCards, which reads and writes the same holders that currentCard and nextCard are
 * derived from on each recomposition.
 */
package app.ads.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ads.AdsData
import ads.AnalyticsTracker
import com.yandex.mobile.ads.nativeads.NativeAd
import components.BottomBarSpacing
import components.SympathiesEmptyState
import components.SympathiesErrorState
import components.SympathiesPhotoRequired
import components.SympathiesVipRequired
import components.bottomBarHeight
import gestures.SwipeDistance
import kotlinx.coroutines.flow.filterIsInstance
import profile.ProfileCard
import profile.toProfileCard
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.Avatar
import ru.dalmenix.search2.data.fenbefen.SympathyVoteType
import app.search.options.AdsLoadState
import theme.LocalAppColors

val cardPadding = 16.dp

@Composable
fun FenbefenSearch(
    isEnabled: Boolean,
    isFirstLoad: Boolean,
    mode: FenbefenSearchMode,
    showSympathyBadge: Boolean,
    position: Int,
    searchUiState: AdsLoadState,
    analytics: AnalyticsTracker? = null,
    onSwiped: (SwipeDirection, SympathyCard, SympathyVoteType) -> Unit,
    onDragStart: () -> Unit,
    onOpenFenbefen: () -> Unit,
    onOpenVip: () -> Unit,
    onOpenVipDialog: (Long) -> Unit,
    onAddPhoto: () -> Unit,
    onReload: () -> Unit,
    onOpenProfile: (Long) -> Unit,
    onSuperlikeDone: () -> Unit,
    onCancel: () -> Unit = {},
    superlikeRowState: SuperlikeRowState,
    onFinish: () -> Unit,
    onSwipeDrag: (SwipeDistance) -> Unit = {},
    onSelected: (Boolean) -> Unit = {},
    onDismiss: () -> Unit,
    onCardShown: (Long, Boolean) -> Unit = { _, _ -> },
    notifyCardShown: Boolean = true,
    onTop: (Int, Int) -> Unit = { _, _ -> },
    onBottom: (Boolean) -> Unit = {},
) {
    val hapticFeedback = LocalHapticFeedback.current
    // Swipes made since the last ad card was shown
    val swipesSinceAd = remember { mutableIntStateOf(0) }
    val isSingle = mode == FenbefenSearchMode.SINGLE
    // Only read in single mode: once true, a missing user gives no top card (null) instead of
    // SympathyCard.Empty.
    val isSingleFinished = remember { mutableStateOf(false) }
    val adState = remember { mutableStateOf<AdsData?>(null) }
    // true while the loaded ad waits under the current card instead of replacing it
    val isAdPending = remember { mutableStateOf(false) }
    val isLoaded = searchUiState is AdsLoadState.Loaded
    // Keyed on isLoaded, so the effect restarts when loading state flips; collect never returns on
    // its own, and it runs only while loaded, being cancelled when isLoaded changes.
    LaunchedEffect(isLoaded, analytics) {
        if (searchUiState is AdsLoadState.Loaded && analytics != null) {
            analytics.track(AnalyticsTracker.AdPlacement.Sympathy)
            // Every tracker State emission re-checks the conditions, and an ad is taken only while
            // none is held, so at most one ad sits in the stack at a time.
            analytics.flow.filterIsInstance<AnalyticsTracker.State>().collect {
                // An ad card is offered after 30 swipes at the earliest
                if (adState.value == null && swipesSinceAd.intValue >= 30) {
                    val ad = analytics.getAd(AnalyticsTracker.AdPlacement.Sympathy)
                    if (ad != null) {
                        adState.value = ad
                        isAdPending.value = true
                        swipesSinceAd.intValue = 0
                    }
                }
            }
        }
    }

    if (isLoaded) {
        // The cast holds because isLoaded was computed from this same searchUiState.
        val loaded = searchUiState as AdsLoadState.Loaded
        val user = loaded.user
        val nextUser = loaded.nextUser
        // A missing user falls back to a default ProfileCard, so profile and nextProfile are never
        // null.
        val profile = user?.toProfileData()?.toProfileCard(true) ?: ProfileCard()
        val nextProfile = nextUser?.toProfileData()?.toProfileCard(true) ?: ProfileCard()

        // The avatar goes first, followed by the other photos without it
        val topCard: SympathyCard? = if (user != null) {
            SympathyCard.User(
                profile,
                listOfNotNull(user.avatar?.toFullSize()) +
                    (user.photos
                        ?.map { Avatar(it).toFullSize() }
                        ?.filter { it != user.avatar?.toFullSize() }
                        ?: emptyList()),
                user.profileInfo,
                user.isAdUser,
                user.isSuperlike,
            )
        } else if (isSingle && isSingleFinished.value) {
            null
        } else {
            SympathyCard.Empty
        }
        // Declared var because a held ad may replace it below.
        var nextCard: SympathyCard? = if (nextUser != null) {
            SympathyCard.User(
                nextProfile,
                listOfNotNull(nextUser.avatar?.toFullSize()) +
                    (nextUser.photos
                        ?.map { Avatar(it).toFullSize() }
                        ?.filter { it != nextUser.avatar?.toFullSize() }
                        ?: emptyList()),
                nextUser.profileInfo,
                nextUser.isAdUser,
                nextUser.isSuperlike,
            )
        } else {
            null
        }

        val swipeController = remember { CardSwipeController() }
        val isProfileOpened = remember { mutableStateOf(false) }
        // Resets to 0 when the user id changes or an ad appears or goes away, so a new top card
        // starts unshifted.
        val cardOffset = remember(user?.id, adState.value == null) { mutableFloatStateOf(0f) }
        // Keyed on the ad, so a media error recorded for one ad does not hide media of the next.
        val adMediaError = remember(adState.value) { mutableStateOf(false) }
        val isSuperlikeAnimating = remember { mutableStateOf(false) }
        val isSwipeInProgress = remember { mutableStateOf(false) }
        val isVipDialogShown = remember { mutableStateOf(false) }
        val isSelected = remember { mutableStateOf(false) }
        val pendingSwipe = remember { mutableStateOf<((SwipeDirection) -> Unit)?>(null) }
        val isHintVisible = remember { mutableStateOf(false) }
        // The photo position restarts at the first photo for each new user.
        val photoIndex = remember(user?.id) { mutableIntStateOf(0) }
        val pendingCardId = remember { mutableStateOf<Int?>(null) }
        // Starts at the current requestId so that PagerSyncEffect does not replay a request that
        // already existed at first composition.
        val handledRequestId = remember { mutableIntStateOf(superlikeRowState.requestId) }

        // If the view leaves composition while selected, the caller is told selection ended so it
        // does not keep a stale selected flag.
        DisposableEffect(Unit) {
            onDispose {
                if (isSelected.value) onSelected(false)
            }
        }

        // A shown ad takes the top place; a pending one goes right under the current card
        val currentCard = if (adState.value != null && !isAdPending.value) {
            SympathyCard.Ad(adState.value!!)
        } else {
            topCard
        }
        if (adState.value != null && isAdPending.value) {
            nextCard = SympathyCard.Ad(adState.value!!)
        } else if (adState.value != null && !isAdPending.value) {
            nextCard = if (topCard != null && topCard !is SympathyCard.Empty) topCard else null
        }

        // Only user cards are reported, and only when notifyCardShown is set.
        val shownCard = (currentCard as? SympathyCard.User)?.takeIf { notifyCardShown }
        // Keyed on the profile id, so onCardShown fires once per distinct shown user, not on every
        // recomposition; a null key restarts the effect but reports nothing.
        LaunchedEffect(shownCard?.profile?.id) {
            if (shownCard != null) {
                onCardShown(shownCard.profile.id, shownCard.isSuperlike)
            }
        }

        val adCard = currentCard as? SympathyCard.Ad
        // Media is shown only for a current ad whose nativeAd is a NativeAd with a media asset and
        // no recorded media error.
        val showAdMedia = if (adCard != null) {
            val media = (adCard.data.nativeAd as? NativeAd)?.adAssets?.media
            media != null && !adMediaError.value
        } else {
            false
        }

        // The screen colour is painted first, then the card colour with rounded top corners over
        // it.
        Box(
            modifier = Modifier
                .background(LocalAppColors.current.screenBackground)
                .background(
                    LocalAppColors.current.cardBackground,
                    RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                )
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // State holders are passed rather than their values, so changes made by the card stack
            // flow back into the ad and card choice above.
            FenbefenSearchCards(
                profile,
                showAdMedia,
                isSingle,
                isEnabled,
                swipeController,
                nextCard,
                currentCard,
                cardOffset,
                onDragStart,
                hapticFeedback,
                onSwiped,
                analytics,
                isSelected,
                isProfileOpened,
                isVipDialogShown,
                isSuperlikeAnimating,
                isSwipeInProgress,
                adState,
                isAdPending,
                isHintVisible,
                isSingleFinished,
                swipesSinceAd,
                adMediaError,
                showSympathyBadge,
                position,
                onOpenProfile,
                onOpenVipDialog,
                onOpenVip,
                onAddPhoto,
                onSuperlikeDone,
                onCancel,
                onBottom,
                photoIndex,
                onTop,
                superlikeRowState,
                onSwipeDrag,
                onDismiss,
                onFinish,
                handledRequestId,
                pendingSwipe,
                pendingCardId,
            )
        }
    } else {
        when (searchUiState) {
            AdsLoadState.Empty -> {
                // In SINGLE mode an empty result draws nothing.
                if (mode != FenbefenSearchMode.SINGLE) {
                    // Modes are told apart by ordinal: 0 has a title only, 1 adds a subtitle and
                    // the onOpenFenbefen action, and 2 gets an empty title with no subtitle or
                    // action; any other ordinal throws.
                    val title = when (mode.ordinal) {
                        0 -> stringResource(R.string.fenbefen_no_users_found)
                        1 -> stringResource(R.string.fenbefen_empty_you_liked)
                        2 -> ""
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val subtitle = when (mode.ordinal) {
                        0 -> null
                        1 -> stringResource(R.string.fenbefen_enable_services)
                        2 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    val onAction = when (mode.ordinal) {
                        0 -> null
                        1 -> onOpenFenbefen
                        2 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                    SympathiesEmptyState(Modifier.fillMaxSize(), title, null, subtitle, isFirstLoad, onAction)
                }
            }

            is AdsLoadState.Error -> {
                val title = stringResource(R.string.fenbefen_cant_load)
                // Error code 1000 means there is no network connection
                val message = if (searchUiState.error.firstErrorCode == 1000) {
                    stringResource(R.string.fenbefen_no_connection)
                } else {
                    searchUiState.error.firstErrorText
                }
                // A null error text becomes an empty message.
                SympathiesErrorState(
                    title = title,
                    message = message ?: "",
                    buttonText = stringResource(R.string.fenbefen_refresh),
                    onButtonClick = onReload,
                )
            }

            AdsLoadState.VipRequired -> SympathiesVipRequired(onOpenVip)

            AdsLoadState.PhotoRequired -> SympathiesPhotoRequired(onAddPhoto)

            // The bottom padding keeps the loader clear of the bottom bar.
            AdsLoadState.Loading -> FenbefenSearchLoading(
                Modifier.padding(bottom = bottomBarHeight() + BottomBarSpacing)
            )

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
