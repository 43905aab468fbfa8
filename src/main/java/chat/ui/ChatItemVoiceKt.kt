/*
 * Draws one voice message in the chat list as a row holding a colored bubble, aligned to the end
 * for the owner's messages and to the start otherwise. ChatItemVoice lays out the bubble with
 * ConstraintLayout: an optional quoted reply on top, then the play control with its time label and
 * timestamp, then reactions when there are any. VoiceMessageWidget draws the play control from the
 * playback state and position the caller passes in. Neither composable keeps playback state of its
 * own, so the caller must recompose with a new positionMs to move the bar and the label, and taps
 * are only forwarded through the callbacks.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.delegates.PlaybackState
import chat.ui.atoms.ErrorIndicator
import app.scroll2.ReplayMessage
import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp
import chat.action.ChatMessage
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import resources.RawResources
import resources.ResourceIds
import kotlin.math.abs

/**
 * Stateless. isPlaying and positionMs come from the caller for this message, onReplay becomes
 * ReplayMessage's click handler, onReaction is handed to ReactionsRow, and showReactions becomes
 * ReactionsRow's canReact flag.
 */
@Composable
internal fun ChatItemVoice(
    data: ChatMessage.VoiceMessage,
    isPlaying: PlaybackState,
    positionMs: Int,
    showReactions: Boolean = false,
    onReplay: (Long) -> Unit,
    onReaction: (String) -> Unit,
    onPlayStopClick: (ChatMessage.VoiceMessage) -> Unit,
) {
    // Styles come from the composition local, so the nearest provider higher in the tree decides
    // every color and text style used here and in VoiceMessageWidget.
    val styles = LocalChatStyles.current
    // data.common.isOwner drives the bubble color here and, below, the row arrangement and the
    // reactions' incoming flag.
    var bubbleColor = if (data.common.isOwner) {
        styles.messageUserBackgroundColor
    } else {
        styles.messageIncomingBackgroundColor
    }

    Row(
        horizontalArrangement = if (data.common.isOwner) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
    ) {
        // The error indicator comes before the bubble in the row, so for end-aligned own messages
        // it sits just left of the bubble.
        if (data.common.hasError) {
            ErrorIndicator()
            Spacer(Modifier.width(12.dp))
        }
        ChatBubble(color = bubbleColor) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                ConstraintLayout(
                    Modifier
                        .wrapContentWidth()
                        .padding(horizontal = 12.dp)
                ) {
                    // The three references stack vertically: replay at the top when present,
                    // content below it or at the parent top, and reactions below content.
                    val (content, reactions, replay) = createRefs()

                    // The quoted reply is composed only when respondTo is non-null, which is the
                    // same condition content checks below before linking to replay.bottom.
                    data.common.respondTo?.let {
                        ReplayMessage(
                            message = it,
                            modifier = Modifier
                                .constrainAs(replay) {
                                    top.linkTo(parent.top, margin = 10.dp)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                },
                            onClick = onReplay,
                        )
                    }

                    Box(
                        modifier = Modifier
                            .constrainAs(content) {
                                // Choosing the anchor here keeps content from linking to the
                                // replay reference when no quoted reply was composed and
                                // constrained.
                                if (data.common.respondTo == null) {
                                    top.linkTo(parent.top)
                                } else {
                                    top.linkTo(replay.bottom)
                                }
                                start.linkTo(parent.start)
                            },
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // A tap passes the whole message up and toggles nothing locally. The
                        // button only changes once the caller sends a new isPlaying.
                        VoiceMessageWidget(
                            state = isPlaying,
                            positionMs = positionMs,
                            durationMs = data.duration,
                            isOwn = data.common.isOwner,
                            onClick = {
                                onPlayStopClick(data)
                            }
                        )

                        // Aligned BottomEnd inside the same Box, the timestamp overlays the
                        // widget's lower-right corner instead of taking its own row. editDate is
                        // always null here.
                        ChatBubbleTimestamp(
                            createDate = data.common.createdAt,
                            editDate = null,
                            status = data.common.bubbleState,
                            style = styles.messageTimeStyle,
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .align(Alignment.BottomEnd),
                        )
                    }

                    // An empty reaction list skips ReactionsRow entirely, so the bubble ends at
                    // the content's bottom.
                    if (data.common.reactions.isNotEmpty()) {
                        ReactionsRow(
                            modifier = Modifier
                                .constrainAs(reactions) {
                                    top.linkTo(content.bottom)
                                    start.linkTo(parent.start)
                                    end.linkTo(parent.end)
                                    width = Dimension.fillToConstraints
                                }
                                .padding(bottom = 8.dp),
                            reactions = data.common.reactions,
                            isIncoming = !data.common.isOwner,
                            styles = styles,
                            onReaction = onReaction,
                            canReact = showReactions,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a round 44dp button followed by a progress bar with a time label. The state chooses
 * between a looping loading animation and a static icon inside the button.
 */
@Composable
private fun VoiceMessageWidget(
    state: PlaybackState,
    positionMs: Int,
    durationMs: Int,
    isOwn: Boolean,
    onClick: () -> Unit,
) {
    val styles = LocalChatStyles.current
    val backgroundColor = if (isOwn) {
        styles.voiceUserBackgroundColor
    } else {
        styles.voiceIncomingBackgroundColor
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // clip comes before background and clickable, so both the fill and the touch area follow
        // the circle.
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(backgroundColor)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            // Only Loading shows the animation, and every other state falls to the icon branch.
            if (state == PlaybackState.Loading) {
                val loadingAnimation by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.loadingAnimation))
                val primaryColor = MaterialTheme.colors.primary
                // The key path "**" matches every layer, so the SRC_ATOP color filter built from
                // primaryColor applies to the whole animation.
                val dynamicProperties =
                    rememberLottieDynamicProperties(
                        rememberLottieDynamicProperty(
                            property = LottieProperty.COLOR_FILTER,
                            value = BlendModeColorFilterCompat
                                .createBlendModeColorFilterCompat(
                                    primaryColor.hashCode(),
                                    BlendModeCompat.SRC_ATOP
                                ),
                            keyPath = arrayOf(
                                "**"
                            ),
                        ),
                    )
                // Int.MAX_VALUE iterations keeps the animation repeating for as long as the state
                // stays Loading.
                LottieAnimation(
                    composition = loadingAnimation,
                    modifier = Modifier.size(24.dp),
                    iterations = Int.MAX_VALUE,
                    dynamicProperties = dynamicProperties
                )
            } else {
                // Playing shows the playing icon, while Paused and any other non-Loading state
                // show the idle icon.
                val iconRes = when (state) {
                    PlaybackState.Playing -> ResourceIds.playingIcon
                    else -> ResourceIds.idleIcon
                }
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
        }

        Spacer(modifier = Modifier.width(12.dp))

        // weight(1f) gives the bar all the width left after the 44dp button and the 12dp spacer.
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart,
        ) {
            // A duration of zero or less yields 0 instead of dividing. Otherwise, for example,
            // positionMs 30000 and durationMs 60 give (30000 / 60) / 1000 = 0.5.
            val progress = if (durationMs > 0) (positionMs.toFloat() / durationMs) / 1000 else 0f
            // NaN and infinities fail the abs check and become 0. coerceIn then clamps any other
            // value into the 0..1 range that LinearProgressIndicator draws.
            LinearProgressIndicator(
                progress = progress.takeIf { abs(it) <= Float.MAX_VALUE }?.coerceIn(0f, 1f) ?: 0f, // Ensure progress is valid
                modifier = Modifier.fillMaxWidth(),
                backgroundColor = backgroundColor,
            )
            // While Playing or Paused, the label gets positionMs / 1000 by integer division, so
            // 61500 becomes 61. In other states it gets durationMs unchanged. The 14dp offset
            // drops the label below the bar within the same Box.
            Text(
                text = formatDuration(if (state in listOf(PlaybackState.Playing, PlaybackState.Paused)) {
                    positionMs / 1000
                } else {
                    durationMs
                }),
                modifier = Modifier.offset(y = 14.dp),
                style = styles.messageLabelStyle,
            )
        }
    }
}
