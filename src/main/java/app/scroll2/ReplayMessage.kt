/*
 * Renders a one-row, clickable preview of a chat message being replied to. A thin rail in the
 * primary color comes first, then an optional 36dp thumbnail, then the sender name over a one-line
 * summary. A `when` on the message subtype fills three locals in one pass: the thumbnail URL, the
 * summary text and the summary's alpha. The layout below reads those locals. Tapping anywhere in
 * the row passes the message's `common.id` to `onClick`.
 */
package app.scroll2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTheme
import chat.action.ChatMessage
import coil.compose.AsyncImage
import resources.PluralRes
import resources.ResourceIds3

/**
 * Reply preview bar with a primary-colored left rail; shows the sender and a text or media summary
 * (text/images, voice, sticker, feed).
 */
@Composable
fun ReplayMessage(
    message: ChatMessage.BaseMessage,
    modifier: Modifier = Modifier,
    onClick: (Long) -> Unit
) {
    // The whole row is the tap target, and `onClick` receives `message.common.id` rather than the
    // message object.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min) // lets the rail's fillMaxHeight follow the content height
            .clickable { onClick(message.common.id) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Left rail in the primary color
        Box(
            Modifier
                .fillMaxHeight()
                .width(2.dp)
                .background(MaterialTheme.colors.primary)
        )

        // This gap always appears; a second gap follows only when a thumbnail is drawn.
        Spacer(modifier = Modifier.width(8.dp))

        // Content for text/media
        val thumbnailUrl: String?
        val messageText: String
        // The name aside, this value only sets the summary line's alpha. It is 1f only for a text
        // message with no images and 0.6f in every other case.
        val thumbnailFraction: Float

        // The three vals are declared without initializers, so each branch must assign all three.
        // Any new branch has to set them too or the code will not compile.
        when (message) {
            is ChatMessage.TextMessage -> {
                val media = message.imagesLinks
                // A null image list counts as zero, so that message is summarized by its own text
                // at full alpha.
                val mediaSize = media?.size ?: 0
                if (mediaSize > 0) {
                    // If the first image has a null `previewUrl`, no thumbnail is shown, but the
                    // text still reads as an image summary.
                    thumbnailUrl = media?.firstOrNull()?.previewUrl
                    thumbnailFraction = 0.6f
                } else {
                    thumbnailUrl = null
                    thumbnailFraction = 1f
                }
                messageText = when (mediaSize) {
                    0 -> message.text
                    // Quantity 1 uses a fixed string instead of the plural resource.
                    1 -> stringResource(ResourceIds3.singleImage)
                    else -> pluralStringResource(PluralRes.imagesCount, mediaSize, mediaSize)
                }
            }
            is ChatMessage.VoiceMessage -> {
                thumbnailUrl = null
                thumbnailFraction = 0.6f
                messageText = stringResource(ResourceIds3.voiceMessage)
            }
            is ChatMessage.StickerMessage -> {
                thumbnailUrl = message.url
                thumbnailFraction = 0.6f
                messageText = stringResource(ResourceIds3.sticker)
            }
            is ChatMessage.FeedMessage -> {
                thumbnailUrl = null
                thumbnailFraction = 0.6f
                messageText = stringResource(ResourceIds3.feedMessage)
            }
            else -> {
                thumbnailUrl = null
                thumbnailFraction = 0.6f
                // Any subtype not matched above gets an empty summary at 0.6 alpha, under the
                // sender name.
                messageText = ""
            }
        }

        // Show thumbnail if present
        if (thumbnailUrl != null) {
            // A sticker is fitted whole with no backdrop or clipping. Other thumbnails are cropped
            // into a rounded tile over the placeholder color, which shows while the image loads.
            if (message is ChatMessage.StickerMessage) {
                AsyncImage(
                    model = thumbnailUrl,
                    contentDescription = null,
                    modifier = Modifier.size(36.dp),
                    contentScale = ContentScale.Fit
                )
            } else {
                val shape = RoundedCornerShape(8.dp)
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .background(AppTheme.colors.placeholder, shape),
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = thumbnailUrl,
                        contentDescription = null,
                        modifier = Modifier.size(36.dp).clip(shape),
                        contentScale = ContentScale.Crop
                    )
                }

            }
            Spacer(modifier = Modifier.width(8.dp))
        }

        // Text content
        Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Start) {
            // The sender name comes from `common`, so it is shown for every subtype.
            Text(
                text = message.common.fromProfile.name,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontWeight = FontWeight.W500,
                    fontSize = 14.sp,
                    letterSpacing = 0.15.sp,
                    lineHeight = 14.sp
                )
            )
            // Both lines keep to a single line with an ellipsis, so long text cannot grow the
            // row's height.
            Text(
                text = messageText,
                modifier = Modifier.alpha(thumbnailFraction),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontWeight = FontWeight.W400,
                    fontSize = 14.sp,
                    letterSpacing = 0.15.sp,
                    lineHeight = 14.sp
                )
            )
        }
    }
}
