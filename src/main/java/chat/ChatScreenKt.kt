/*
 * Builds the chat screen in Compose. It shows a top bar, then either a blocked-status screen or
 * the message list. Below the list sits either an ignore banner or the message input with a
 * sticker panel, and on top float a voice-record button, a progress line and an onboarding tip.
 * ChatScreen works out which parts show from the opponent, owner and input-panel state, and passes
 * user actions out through its callbacks. One remembered panel state (Hidden, Opened or Closing)
 * is shared by the back handler, the tap-to-dismiss area, the sticker toggle and the keyboard
 * effect. It drives the animated height of the area under the input, and Closing only turns into
 * Hidden when that height animation ends.
 */
package chat

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.graphics.ColorUtils
import app.compose.widgets2.ChatStatus
import app.compose.widgets2.ProfileChatScreen as ChatStatusScreen
import app.ui.components.ButtonStyle as ButtonKind
import ru.dalmenix.search2.core_ui.components.ButtonSize
import app.ui.components.PrimaryButton
import chat.action.ChatEffect as ChatActionEvent
import app.reflect.ChatUiState
import chat.action.OpponentState as ChatUserStateHolder
import app.holder.InputPanelEvent
import chat.action.OwnerState
import app.delegates.PlaybackState
import app.loading.LoadingBox
import app.loading.ProgressLine
import ru.dalmenix.search2.features.ads.NativeAdDelegate as AdsData
import app.theme.AppTheme
import theme.LocalAppColors
import theme.LocalAppTypography as LocalThemeTypography
import app.stickers.PanelState
import app.ui.chat.ChatStickerPanel
import app.ui.chat.MessageInput
import app.ui.chat.rememberKeyboardState
import app.ui.content.InfiniteListState
import chat.ui.ChatBar as ChatTopBar
import chat.ui.LocalChatStyles
import chat.ui.Onboarding as OnboardingTipScreen
import chat.ui.BackgroundDrawer
import chat.ui.rememberPatternBackground
import chat.ui.withBackground
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.FeedsRepository as FeedRepository
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.ui.draw.drawBehind

/**
 * Draws a full-width divider 1dp high in the chat style's divider color. ChatScreen places it
 * under the top bar and between the list and the bottom area.
 */
@Composable
internal fun ChatBackground() {
    val styles = LocalChatStyles.current

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(styles.dividerColor)
    )
}

/**
 * Renders a centered title and an explanation, with the text chosen by hidesWhenIgnoos. Only when
 * hidesWhenIgnoos is true does it add a button that calls onRemoveIgnoor. shows1Banner goes
 * unchanged into PrimaryButton's sixth positional parameter.
 */
@Composable
internal fun IgnoreRestrictionBanner(
    hidesWhenIgnoos: Boolean,
    shows1Banner: Boolean,
    onRemoveIgnoor: () -> Unit,
) {
    // True whenever the user's font scale is above 1.0. At larger text the button becomes full
    // width, size XL and not fixed width, and the gap above it grows from 8dp to 12dp.
    val sw600 = LocalDensity.current.fontScale > 1.0f

    Column(
        modifier = Modifier.fillMaxWidth(1.0f),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val title = stringResource(R.string.chat_ignore_restriction_title)
        Text(
            text = title,
            color = LocalAppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.title,
        )

        Spacer(Modifier.height(2.dp))

        // Both the text and the button hang on the same flag, so the text without a button is the
        // variant where this side cannot lift the ignore.
        val text = stringResource(
            if (hidesWhenIgnoos) R.string.chat_ignore_restriction_ignoring
            else R.string.conversation_activity_error_user_ignore_owner_text
        )

        Text(
            text = text,
            color = LocalAppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = LocalThemeTypography.current.body,
        )

        if (hidesWhenIgnoos) {
            val padding = if (sw600) 12 else 8
            val modifier = Modifier.height(padding.dp)

            Spacer(modifier)

            val chatBubbleFill = LocalChatStyles.current.accentColor
            // Color.Unspecified means the chat style gives no accent, so the theme's primary
            // button colors are used as they are.
            val colors = if (chatBubbleFill != Color.Unspecified) {
                val defaults = AppTheme.colors.buttonPrimary
                // Second color: the same hue, less saturated and darker
                val hsl = FloatArray(3)
                ColorUtils.colorToHSL(chatBubbleFill.toArgb(), hsl)
                // Lowers saturation by 0.17 and lightness by 0.1, clamped to 0..1, to get the
                // pressed color. For example, HSL (200, 0.50, 0.60) becomes (200, 0.33, 0.50). A
                // saturation of 0.10 clamps to 0, which gives a gray of the lowered lightness.
                hsl[1] = (hsl[1] - 0.17f).coerceIn(0.0f, 1.0f)
                hsl[2] = (hsl[2] - 0.1f).coerceIn(0.0f, 1.0f)
                defaults.copy(
                    background = chatBubbleFill,
                    backgroundActive = Color(ColorUtils.HSLToColor(hsl)),
                )
            } else {
                AppTheme.colors.buttonPrimary
            }

            val modifier2 = if (sw600) {
                Modifier.fillMaxWidth(1.0f)
            } else {
                Modifier
            }

            val text2 = stringResource(R.string.chat_ignore_remove_button)
            val size = if (sw600) ButtonSize.XL else ButtonSize.S

            PrimaryButton(
                modifier2,
                text2,
                size,
                ButtonKind.CUSTOM,
                colors,
                shows1Banner,
                loading = false,
                fixedWidth = !sw600,
                onClick = onRemoveIgnoor,
            )
        }
    }
}

/**
 * Wraps bottom-area content in a full-width box at least 52dp high. The background follows the
 * dark or light system theme, and the content is centered with 16dp side padding, 12dp on top and
 * 16dp below.
 */
@Composable
internal fun ContentContainer(content: @Composable () -> Unit) {
    val color = colorResource(if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite)

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .background(color)
            .padding(horizontal = 16.dp)
            .padding(top = 12.dp, bottom = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun ChatScreen(
    messagesFlow: Flow<*>,
    scrollState: Int,
    chatInterval: Int,
    newMessagesAllAmount: Flow<Int>,
    inputPanelState: ChatUiState,
    listState: InfiniteListState,
    opponentState: ChatUserStateHolder,
    isVoiceEnabled: Boolean,
    playbackTime: Long,
    showCloseIcon: Boolean,
    onInputEvent: (InputPanelEvent) -> Unit,
    onActionEvent: (ChatActionEvent) -> Unit,
    checkVoiceRecordingAllowed: () -> Boolean,
    openOpponentProfile: () -> Unit,
    removeFromIgnore: () -> Unit,
    onIgnoreBannerShown: (Boolean) -> Unit,
    onClose: () -> Unit,
    fetchAd: () -> AdsData?,
    onReplayClick: (Any?) -> Unit,
    onReactionClick: (Any?, Any?) -> Unit,
    onReaction: (Any?, Any?) -> Unit,
    onAction: (Any?, Any?) -> Unit,
    onAttachClick: (Any?) -> Unit,
    onOpenFeed: (Any?) -> Unit,
    onCall: () -> Unit,
    onRefresh: (Any?) -> Unit,
    onAppend: () -> Unit,
    onErrorShowed: () -> Unit,
    onChangeListScroll: (Any?) -> Unit,
    onUpdateListScroll: (Any?) -> Unit,
    onVisibleMessagesChanged: (Any?) -> Unit,
    scrollToMessageEvent: SharedFlow<*>,
    messageId: Long?,
    messagePosition: Int,
    isPlaying: PlaybackState,
    playStopVoice: (Any?) -> Unit,
    feedRepository: FeedRepository,
    forbidPermission: () -> Unit,
    allowPermission: () -> Unit,
    ownerState: OwnerState,
    getIntroPromptFlow: () -> Flow<*>,
) {
    // Partial ignore and opposite ignore count only while the opponent is not blocked. The
    // opposite case also needs the partial case to be false, so the two flags are never true
    // together.
    val isBannerVisible = !opponentState.isBlocked && opponentState.isPartialIgnored

    val isBannerRevisionModalVisible =
        !opponentState.isBlocked && !isBannerVisible && opponentState.isOppositeIgnored

    val isIgnoreRestrictionBannerVisible =
        isBannerVisible || isBannerRevisionModalVisible

    // Keyed on the combined flag, so the callback runs each time the banner goes from hidden to
    // shown. It gets true for the partial-ignore case and false for the opposite-ignore case. A
    // switch from one case to the other while the banner stays visible does not change the key, so
    // it does not call again.
    LaunchedEffect(isIgnoreRestrictionBannerVisible) {
        if (isIgnoreRestrictionBannerVisible) {
            onIgnoreBannerShown(isBannerVisible)
        }
    }

    // A non-null status swaps the message list and input for the status screen further down.
    val chatStatus = if (opponentState.isBlocked) ChatStatus.BLOCKED else null
    val keyboardController = LocalSoftwareKeyboardController.current

    // A third of the screen height in dp, for example 300 on a 900dp-tall screen. It is used as
    // the sticker panel height until the keyboard has opened once and given a real height.
    val maxBannerHeight = LocalConfiguration.current.screenHeightDp.toFloat() / 3

    val bottomBarState = remember { mutableStateOf(PanelState.Hidden) }
    val keyboardState = rememberKeyboardState()
    // Remembered once, then overwritten with the keyboard height each time the keyboard opens.
    // This lets the sticker panel take the same space the keyboard last used.
    val bannerHeightState = remember { mutableStateOf(maxBannerHeight.dp) }

    val isBannerOpen = bottomBarState.value == PanelState.Opened
    // Enabled only while the panel is Opened. Back moves it to Closing rather than Hidden, so the
    // height animates down and the finished listener completes the change.
    BackHandler(isBannerOpen) {
        bottomBarState.value = PanelState.Closing
    }

    // Re-runs only when the keyboard opens or closes, not when its height changes while open. An
    // Opened panel is set straight to Hidden, with no Closing step, because the keyboard takes its
    // place.
    LaunchedEffect(keyboardState.value.isOpen) {
        if (keyboardState.value.isOpen) {
            bannerHeightState.value = keyboardState.value.heightDp
            if (bottomBarState.value == PanelState.Opened) {
                bottomBarState.value = PanelState.Hidden
            }
        }
    }

    // Height of the panel under the input for each sheet state
    val targetHeight = when (bottomBarState.value.ordinal) {
        // These branches depend on the declaration order of PanelState. Reordering its
        // entries changes which state gets which height.
        0 -> bannerHeightState.value
        1 -> 0.dp
        else -> keyboardState.value.heightDp
    }
    // Uses 200ms while the state falls in the Opened..Closing range, which enum comparison checks
    // by ordinal, or while the keyboard is still animating. Otherwise it is 0, so the height jumps
    // to its target, for example following the keyboard height at once.
    val animationDuration =
        if (bottomBarState.value in PanelState.Opened..PanelState.Closing ||
            !keyboardState.value.isAnimationFinished
        ) 200 else 0
    // This finished listener is the only place Closing turns into Hidden. Without it, the panel
    // content below would stay composed after closing.
    val animatedHeight by animateDpAsState(
        targetValue = targetHeight,
        animationSpec = tween(durationMillis = animationDuration, easing = FastOutSlowInEasing),
        finishedListener = {
            if (bottomBarState.value == PanelState.Closing) {
                bottomBarState.value = PanelState.Hidden
            }
        },
    )

    val isBarExpanded = if (bottomBarState.value == PanelState.Opened) {
        1.0f
    } else {
        0.0f
    }
    // Opening waits 600ms before fading from 0 to 1, while Closing fades to 0 at once over 200ms.
    // Since alpha uses this value only while the height is below the panel height, the stickers
    // stay invisible as the panel grows. They show fully once it reaches full height, and fade out
    // as it shrinks.
    val animatedFraction by animateFloatAsState(
        targetValue = isBarExpanded,
        animationSpec = tween(
            durationMillis = 200,
            delayMillis = if (bottomBarState.value == PanelState.Closing) 0 else 600,
            easing = FastOutSlowInEasing,
        ),
    )

    // BottomEnd alignment places the overlays drawn after the column, such as the voice button,
    // progress line and tip, at the bottom-right unless they set their own position.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.BottomEnd,
    ) {
        val chatPattern = rememberPatternBackground()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .withBackground(LocalChatStyles.current)
                .drawBehind(BackgroundDrawer(chatPattern, LocalChatStyles.current)),
        ) {
            ChatTopBar(
                opponentState,
                ownerState,
                newMessagesAllAmount,
                openOpponentProfile,
                { onActionEvent(ChatActionEvent.OpenDialog) },
                onActionEvent,
                onClose,
            )

            // The divider under the top bar is drawn only when the theme's primary and secondary
            // backgrounds are the same color.
            if (LocalAppColors.current.backgroundPrimary == LocalAppColors.current.backgroundSecondary) {
                ChatBackground()
            }

            // With a blocked opponent but no loaded profile, nothing at all is drawn below the top
            // bar.
            if (chatStatus != null) {
                val profile = opponentState.profile
                if (profile != null) {
                    // remember fetches the ad once per entry into composition, so recompositions
                    // do not request a new one.
                    val ad = remember { fetchAd() }
                    ChatStatusScreen(profile, ad, chatStatus, showCloseIcon)
                }
            } else {
                // Weight 1 gives the list all height left over after the bottom area. A tap
                // anywhere on it hides the keyboard and starts closing an opened sticker panel.
                // The handler reads the state holder at tap time, so keying pointerInput on Unit
                // still sees the current state.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1.0f)
                        .pointerInput(Unit) {
                            detectTapGestures {
                                keyboardController?.hide()
                                if (bottomBarState.value == PanelState.Opened) {
                                    bottomBarState.value = PanelState.Closing
                                }
                            }
                        },
                ) {
                    AppTheme {
                        ChatMessageList(
                            messagesFlow, scrollState, chatInterval, opponentState, listState,
                            showCloseIcon, isIgnoreRestrictionBannerVisible, onReplayClick,
                            onReactionClick, onReaction, onAction, onAttachClick, onOpenFeed, onCall,
                            onRefresh, onAppend, onErrorShowed, fetchAd, onChangeListScroll,
                            onUpdateListScroll, onVisibleMessagesChanged, scrollToMessageEvent,
                            messageId, messagePosition, isPlaying, playStopVoice, feedRepository,
                            forbidPermission, allowPermission, ownerState, isVoiceEnabled,
                            getIntroPromptFlow, onInputEvent,
                        )
                    }
                    // When voice is enabled, a loading box is pinned to the bottom-left corner of
                    // the list area.
                    if (isVoiceEnabled) {
                        LoadingBox(Modifier.align(Alignment.BottomStart))
                    }
                }

                ChatBackground()

                // The banner replaces the input completely. That also removes the sticker panel,
                // and the voice button is hidden by its own visibility condition.
                if (isIgnoreRestrictionBannerVisible) {
                    ContentContainer {
                        IgnoreRestrictionBanner(isBannerVisible, showCloseIcon, removeFromIgnore)
                    }
                } else {
                    val focusRequester = remember { FocusRequester() }
                    val interactionSource = remember { MutableInteractionSource() }
                    // Tracks whether the text field has focus, so the sticker toggle hides the
                    // keyboard only when it is actually in use.
                    val isInputFocused = interactionSource.collectIsFocusedAsState()

                    // The sticker toggle either closes an opened panel and brings the keyboard
                    // back by focusing the field, or hides the keyboard and opens the panel.
                    // Closing is used here too, so the height animates before the panel content
                    // goes away.
                    MessageInput(
                        inputPanelState.textState,
                        true,
                        stringResource(R.string.inputMessageHint),
                        interactionSource,
                        { onInputEvent(InputPanelEvent.Send) },
                        inputPanelState.inputMode,
                        { onInputEvent(InputPanelEvent.CloseReply) },
                        { onInputEvent(InputPanelEvent.OpenAttachments) },
                        inputPanelState.attachments,
                        { onActionEvent(ChatActionEvent.OpenAttachment(it)) },
                        { onInputEvent(InputPanelEvent.RemoveAttachment(it)) },
                        onSticker = {
                            if (bottomBarState.value == PanelState.Opened) {
                                bottomBarState.value = PanelState.Closing
                                focusRequester.requestFocus()
                                keyboardController?.show()
                            } else {
                                if (isInputFocused.value) {
                                    keyboardController?.hide()
                                }
                                bottomBarState.value = PanelState.Opened
                            }
                        },
                        inputMode = bottomBarState.value,
                        focusRequester = focusRequester,
                    )

                    // The chosen sticker page survives closing and reopening the panel. It resets
                    // to 0 only if this branch leaves composition, for example when the ignore
                    // banner appears.
                    val stickerPage = remember { mutableIntStateOf(0) }
                    // The box is always present and only its height animates, so the input above
                    // moves smoothly as the panel or keyboard space grows and shrinks.
                    Box(
                        modifier = Modifier
                            .background(
                                colorResource(
                                    if (isSystemInDarkTheme()) R.color.v3_dark500 else R.color.taborWhite
                                )
                            )
                            .fillMaxWidth()
                            .height(animatedHeight),
                    ) {
                        // Content stays composed during Closing, so the stickers remain visible
                        // while the panel shrinks.
                        if (bottomBarState.value == PanelState.Opened ||
                            bottomBarState.value == PanelState.Closing
                        ) {
                            ChatStickerPanel(
                                Modifier
                                    .alpha(
                                        if (animatedHeight < bannerHeightState.value) animatedFraction else 1.0f
                                    )
                                    .fillMaxSize(),
                                stickerPage.intValue,
                                inputPanelState.stickerGroups,
                                inputPanelState.recentStickers,
                                inputPanelState.favoriteStickers,
                                { sticker ->
                                    onInputEvent(InputPanelEvent.SendSticker(sticker))
                                    // Sending a sticker starts closing the panel through the same
                                    // animated path as back or a tap outside.
                                    bottomBarState.value = PanelState.Closing
                                },
                                { page -> stickerPage.intValue = page },
                            )
                        }
                    }
                }
            }
        }

        // The record button is not drawn at all while a message is being edited. Otherwise it
        // fades in over 350ms only when the field is empty, there are no attachments, the chat is
        // not blocked and no ignore banner shows.
        if (inputPanelState.editingMessage == null) {
            AnimatedVisibility(
                visible = inputPanelState.textState.text.length == 0 &&
                    inputPanelState.attachments.isEmpty() &&
                    chatStatus == null &&
                    !isIgnoreRestrictionBannerVisible,
                enter = fadeIn(tween(durationMillis = 350, easing = LinearOutSlowInEasing)),
                exit = fadeOut(tween()),
            ) {
                // The button receives the animated panel height along with the recording
                // callbacks.
                VoiceRecordButton(playbackTime, checkVoiceRecordingAllowed, onInputEvent, animatedHeight)
            }
        }

        // The progress line appears whenever the input panel state reports loading.
        if (inputPanelState.isLoading) {
            ProgressLine()
        }

        // The tip shows when the input panel state's isEmpty is false, and its callback reports
        // TipShown through onInputEvent.
        if (!inputPanelState.isEmpty) {
            OnboardingTipScreen {
                onInputEvent(InputPanelEvent.TipShown)
            }
        }
    }
}
