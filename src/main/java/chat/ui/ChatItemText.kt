/*
 * Renders one text chat message as a row aligned to the end for the owner's messages and to the
 * start for others, with an error indicator first when sending failed. ChatItemText picks one of
 * three layouts: large emoji text with a small timestamp bubble, a bubble with an image grid
 * (ContentWithImages), or a text-only bubble (ContentNoImages). The text-only layout reports
 * single-line text back through a callback, which changes a value that ChatItemText holds and
 * passes to the bubble. countGraphemes supplies the character count that sets the emoji font size.
 */
package chat.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.image.MessageImageGrid
import app.scroll2.ReplayMessage
import app.stickers.ChatBubble
import app.stickers.ChatBubbleTimestamp
import chat.action.ChatMessage
import chat.layout.MessageLayout
import chat.layout.MessageWithReactionLayout
import chat.ui.atoms.ErrorIndicator
import java.text.BreakIterator

@Composable
fun ChatItemText(
	data: ChatMessage.TextMessage,
	onReplay: (Long) -> Unit,
	onReaction: (String) -> Unit,
	onAttachClick: (Long) -> Unit,
	reactionsEnabled: Boolean = false

) {
	val colors = LocalChatStyles.current
	Row(
		Modifier
			.fillMaxWidth()
			.padding(start = 14.dp, end = 14.dp),
		horizontalArrangement = if (data.common.isOwner) Arrangement.End else Arrangement.Start,
		verticalAlignment = Alignment.CenterVertically
	) {
		if (data.common.hasError) {
			ErrorIndicator()
			Spacer(Modifier.width(12.dp))
		}
		val images = data.imagesLinks

		//Emoji Only Chat
		if (data.emojiOnly && data.common.respondTo == null && (images == null || images.isEmpty())) {
			// The size is based on user-perceived characters rather than String.length, so a
			// multi-char emoji counts once. For example, one emoji gives 88sp, and five give 24sp.
			val graphemesCount = countGraphemes(data.text)
			val messageTextSize = when (graphemesCount) {
				1 -> 88.sp
				2 -> 40.sp
				3 -> 32.sp
				else -> 24.sp
			}

			Column(
				Modifier.widthIn(min = 0.dp, max = 290.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.End
			) {
				Text(
					modifier = Modifier.align(if (data.common.isOwner) Alignment.End else Alignment.Start),
					text = data.text,
					style = colors.messageTextStyle.copy(
						fontSize = messageTextSize,
						lineHeight = if (graphemesCount > 4) 40.sp else messageTextSize,
					),
				)

				Spacer(modifier = Modifier.height(8.dp))

				Row(
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					ReactionsRow(
						modifier = Modifier.padding(end = 8.dp),
						reactions = data.common.reactions,
						isIncoming = !data.common.isOwner,
						styles = colors.copy(
							reactionBackgroundColors = Pair(
								colors.messageUserBackgroundColor,
								colors.messageIncomingBackgroundColor
							)
						),
						onReaction = onReaction,
						compact = true,
						canReact = reactionsEnabled,
						horizontalPadding = 16.dp,
						verticalPadding = 18.dp
					)

					ChatBubble(
						if (data.common.isOwner)
							colors.messageUserBackgroundColor
						else
							colors.messageIncomingBackgroundColor,
						24.dp
					)
					{
						ChatBubbleTimestamp(
							createDate = data.common.createdAt,
							editDate = data.editedAt,
							status = data.common.bubbleState,
							modifier = Modifier
								.padding(horizontal = 8.dp)
								.height(24.dp),
							style = colors.messageTimeStyle
						)
					}
				}
			}

		} else {
			// Value passed as the bubble's second argument. It starts at 16.dp and becomes 24.dp
			// once ContentNoImages reports one-line text. Keying on data resets it to 16.dp when a
			// different message is shown in this slot.
			val dp = remember(data) { mutableStateOf(16.dp) }
			ChatBubble(
				if (data.common.isOwner)
					colors.messageUserBackgroundColor
				else
					colors.messageIncomingBackgroundColor,
				dp.value
			) {
				// The isNullOrEmpty check smart-casts images to non-null inside this branch, so
				// the click lambda can index it directly.
				val hasImages = !images.isNullOrEmpty()
				if (hasImages)
					ContentWithImages(
						data = data,
						reactionsEnabled = reactionsEnabled,
						onReplay = onReplay,
						onReaction = onReaction,
						onImageClick = remember(data, onAttachClick) { { imageIndex -> onAttachClick(images[imageIndex].imageId) } }
					)
				else
					ContentNoImages(
						data = data,
						onReplay = onReplay,
						onReaction = onReaction,
						onSingleLine = {
							dp.value = 24.dp
						},
						reactionsEnabled = reactionsEnabled
					)
			}
		}
	}

}

@Composable
private fun ContentNoImages(
	data: ChatMessage.TextMessage,
	onReplay: (Long) -> Unit,
	onReaction: (String) -> Unit,
	onSingleLine: () -> Unit,
	reactionsEnabled: Boolean = false
) {
	// With reactions, the reply, text and reactions go through MessageWithReactionLayout; without
	// them, MessageLayout places the reply, text and timestamp itself.
	val hasNoReactions = data.common.reactions.isEmpty()
	val messageColors = LocalChatStyles.current
	val replyTo = data.common.respondTo
	Box(
		modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 10.dp, bottom = 8.dp),
		contentAlignment = Alignment.TopStart
	) {
		when {
			// Message with reactions
			!hasNoReactions -> {
				MessageWithReactionLayout(
					modifier = Modifier,
					messageContent = {
						Column(
							verticalArrangement = Arrangement.Top,
							horizontalAlignment = Alignment.Start
						)
						{
							replyTo?.let { replyTo->
								ReplayMessage(message = replyTo, onClick = onReplay)
								Spacer(modifier = Modifier.height(8.dp))
							}
							Text(
								text = data.text,
								style = messageColors.messageTextStyle
							)
							Spacer(modifier = Modifier.height(8.dp))
						}
					},
					reactionContent = {
						ReactionsRow(
							modifier = Modifier.padding(end = 8.dp),
							reactions = data.common.reactions,
							isIncoming = !data.common.isOwner,
							styles = messageColors,
							onReaction = onReaction,
							canReact = reactionsEnabled
						)
					},
					timeContent = {
						ChatBubbleTimestamp(
							style = messageColors.messageTimeStyle,
							createDate = data.common.createdAt,
							editDate = data.editedAt,
							status = data.common.bubbleState
						)
					}
				)
			}

			else -> {
				MessageLayout(
					modifier = Modifier.widthIn(min = 0.dp),
					messageContent = { layoutResults ->
						Text(
							modifier = Modifier,
							text = data.text,
							style = messageColors.messageTextStyle,
							onTextLayout = { textLayoutResult ->
								layoutResults(textLayoutResult)
								if (textLayoutResult.lineCount == 1 && replyTo == null)
									onSingleLine()
							}
						)
					},
					timeContent = {
						ChatBubbleTimestamp(
							createDate = data.common.createdAt,
							editDate = data.editedAt,
							status = data.common.bubbleState,
							modifier = Modifier.padding(start = 12.dp, top = 4.dp),
							style = messageColors.messageTimeStyle
						)
					},
					replyContent = {
						replyTo?.let { replyTo->
							ReplayMessage(
								message = replyTo,
								modifier = Modifier.padding(bottom = 8.dp),
								onClick = onReplay
							)
						}
					}
				)
			}
		}
	}
}

@Composable
private fun ContentWithImages(
	data: ChatMessage.TextMessage,
	reactionsEnabled: Boolean = false,
	onReplay: (Long) -> Unit,
	onReaction: (String) -> Unit,
	onImageClick: (Int) -> Unit
) {
	val hasNoText = data.text.isBlank()
	val hasNoReactions = data.common.reactions.isEmpty()
	// At most four images are shown; a null list becomes empty.
	val images = data.imagesLinks?.take(4).orEmpty()
	// True only for a lone image with blank text, no reactions and no reply. The grid then fills
	// the bubble with no padding.
	val noOthers =  images.size == 1 && hasNoText && hasNoReactions && data.common.respondTo == null
	val messageColors = LocalChatStyles.current
	Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {
		data.common.respondTo?.let{ replyTo ->
			//Has Some reply message
			ReplayMessage(
				message = replyTo,
				onClick = onReplay,
				modifier = Modifier.padding(top = 10.dp, end = 12.dp, bottom = 6.dp, start = 12.dp)
			)
		}

		Box(Modifier
			.fillMaxWidth()
			.padding(if (noOthers) 0.dp else 4.dp)
		) {
			MessageImageGrid(images, onImageClick)
			// The timestamp is drawn over the grid's bottom-end corner, pulled 12dp left and 10dp
			// up, in white on a translucent dark background so it stays readable on any image.
			ChatBubbleTimestamp(
				createDate = data.common.createdAt,
				editDate = data.editedAt,
				status = data.common.bubbleState,
				modifier = Modifier
					.offset((-12).dp, (-10).dp)
					.align(Alignment.BottomEnd),
				style = messageColors.messageTimeStyle.copy(color = Color.White),
				color = Color(0x76000000)
			)
		}

		// Message text if any
		if (!hasNoText) {
			Text(
				modifier = Modifier.padding(
					start = 12.dp,
					end = 12.dp,
					top = 6.dp,
					bottom = if (!hasNoReactions) 4.dp else 10.dp
				),
				text = data.text,
				style = messageColors.messageTextStyle
			)
		}

		//Reactions row if any
		if (!hasNoReactions) {
			ReactionsRow(
				modifier = Modifier.padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 8.dp),
				reactions = data.common.reactions,
				isIncoming = !data.common.isOwner,
				styles = messageColors,
				onReaction = onReaction,
				canReact = reactionsEnabled
			)
		}
	}
}

/**
 * Counts character boundaries found by BreakIterator in the default locale. Each successful next()
 * closes one grapheme, and the loop ends at DONE. For "ab", the boundaries are 0, 1 and 2, giving
 * a count of 2. An empty string gives 0 because the first next() already returns DONE.
 */
fun countGraphemes(str: String): Int {
	val boundary = BreakIterator.getCharacterInstance()
	boundary.setText(str)
	var count = 0
	var start = boundary.first()
	while (start != BreakIterator.DONE) {
		val end = boundary.next()
		if (end != BreakIterator.DONE) {
			count++
		} else break
		start = end
	}
	return count
}
