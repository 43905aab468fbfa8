/*
 * Renders a sticker chat message. ChatItemSticker lines the message up by sender and wraps it in a
 * bubble only when it replies to another message. StickerContent hands the image, the
 * reactions-and-timestamp row and an optional reply preview to a custom Layout, and
 * StickerMeasurePolicy stacks those children. StickerImage fits the loaded sticker into a 180 dp
 * bound while keeping its aspect ratio, and shows a placeholder until it loads. The measure policy
 * finds children by position, so StickerContent must emit them in the order image, reactions row,
 * then reply preview.
 */
package chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.graphics.PlaceholderBox
import app.scroll2.ReplayMessage
import chat.ui.atoms.ErrorIndicator
import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp
import chat.action.ChatMessage
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage

@Composable
fun ChatItemSticker(
    data: ChatMessage.StickerMessage,
    isSelected: Boolean = false,
    onReplay: ((msgId: Long) -> Unit),
    onReaction: ((emoji: String) -> Unit),
) {
    // Own messages are pushed to the end edge and others to the start edge. The error indicator
    // and its spacer come first in the row, so they always sit before the sticker.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp),
        horizontalArrangement = if (data.common.isOwner) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (data.common.hasError) {
            ErrorIndicator()
            Spacer(Modifier.width(12.dp))
        }
        val styles = LocalChatStyles.current

        // Only replies get a bubble background; a plain sticker is drawn with no bubble.
        if (data.common.respondTo == null) {
            StickerContent(data, isSelected, onReplay, onReaction)
        } else {
            val backgroundColor = if (data.common.isOwner) {
                styles.messageUserBackgroundColor
            } else {
                styles.messageIncomingBackgroundColor
            }

            ChatBubble(color = backgroundColor) {
                StickerContent(
                    data = data,
                    isSelected = isSelected,
                    onReplay = onReplay,
                    onReaction = onReaction
                )
            }
        }
    }
}

@Composable
private fun StickerContent(
    data: ChatMessage.StickerMessage,
    isSelected: Boolean = false,
    onReplay: ((msgId: Long) -> Unit),
    onReaction: ((emoji: String) -> Unit),
) {
    val styles = LocalChatStyles.current
    val replyTo = data.common.respondTo

    // Inner padding is added only in the reply case, where the content sits inside a ChatBubble.
    val modifier = if (replyTo == null) {
        Modifier
    } else {
        Modifier.padding(horizontal = 12.dp, vertical = 10.dp)
    }

    // Children must stay in this order because StickerMeasurePolicy reads them as indexes 0, 1 and
    // an optional 2. The reply preview is emitted last but placed on top.
    Layout(
        content = {
            StickerImage(data.url)
            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Bottom
            ) {
                // Reactions can be added only while the message is selected.
                ReactionsRow(
                    reactions = data.common.reactions,
                    isIncoming = !data.common.isOwner,
                    styles = styles,
                    onReaction = onReaction,
                    canReact = isSelected
                )
                ChatBubbleTimestamp(
                    data.common.createdAt,
                    null,
                    data.common.bubbleState,
                    style = styles.messageTimeStyle
                )
            }
            if (replyTo != null) {
                ReplayMessage(replyTo, Modifier.padding(bottom = 10.dp), onReplay)
            }
        },
        measurePolicy = remember { StickerMeasurePolicy },
        modifier = modifier
    )
}

@Composable
private fun StickerImage(url: String?, modifier: Modifier = Modifier) {
    val imageSize = 180.dp

    SubcomposeAsyncImage(
        model = url,
        contentDescription = null,
        modifier = modifier // Применяем переданный модификатор
    ) {
        val painterState = painter.state
        if (painterState is AsyncImagePainter.State.Success) {
            val intrinsicSize = painterState.painter.intrinsicSize
            // The longer side is fixed at 180 dp and the other side follows the ratio. A 300 by
            // 600 image gets height 180 dp and aspect 0.5, so width 90 dp. A 600 by 300 image gets
            // width 180 dp and height 90 dp.
            val imageModifier = when {
                intrinsicSize.width == intrinsicSize.height -> Modifier.size(imageSize)
                intrinsicSize.height > intrinsicSize.width -> Modifier
                    .height(imageSize)
                    .aspectRatio(intrinsicSize.width / intrinsicSize.height)

                else -> Modifier
                    .width(imageSize)
                    .aspectRatio(intrinsicSize.width / intrinsicSize.height)
            }
            Image(
                painter = painterState.painter,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Fit // Убедитесь, что изображение вписывается
            )
        } else {
            // Any state other than Success, such as loading or error, shows a 180 dp rounded
            // placeholder, so the slot keeps its size before the image arrives.
            PlaceholderBox(
                true,
                modifier = Modifier
                    .size(imageSize)
                    .clip(RoundedCornerShape(16.dp)),
            )
        }
    }
}


// Places the reply preview (if any) on top, the image centered below it, and the reactions row right-aligned at the bottom
private object StickerMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // The image and the reactions row are measured with the incoming constraints, and the
        // wider of the two sets the block width.
        val imagePlaceables = measurables[0].measure(constraints);
        val reactionsPlaceables = measurables[1].measure(constraints)

        val maxWidth = maxOf(imagePlaceables.width, reactionsPlaceables.width)
        // The reply preview is capped at that width with minWidth 0. It never widens the block and
        // may be narrower than it.
        val replayPlacables =
            measurables.getOrNull(2)?.measure(constraints.copy(minWidth = 0, maxWidth = maxWidth))

        // The height is a plain sum because the children are stacked with no gaps. The 8 dp top
        // padding of the reactions row is already part of its measured height.
        val totalHeight = (replayPlacables?.height ?: 0) +
                imagePlaceables.height +
                reactionsPlaceables.height

        return layout(maxWidth, totalHeight) {
            var yPos = 0
            replayPlacables?.let {
                it.place(0, yPos)
                yPos += it.height
            }
            // Позиция для изображения
            val imgX = (maxWidth - imagePlaceables.width) / 2
            // The image is centered horizontally. With a 200 px reactions row and a 180 px image,
            // it lands at x = 10.
            imagePlaceables.place(imgX, yPos)
            yPos += imagePlaceables.height

            // Позиция для реакций
            val xPos = maxWidth - reactionsPlaceables.width
            // The reactions row is right-aligned. With a 180 px image and a 120 px row, it goes at
            // x = 60.
            reactionsPlaceables.place(xPos, yPos)
        }
    }
}
