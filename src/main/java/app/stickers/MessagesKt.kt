/*
 * Composable building blocks for a chat screen: a rounded, shadowed bubble container, a
 * time-and-status label, a dropdown menu row, a centred date separator and a two-button poll
 * message. MessagePolling draws its text and buttons inside ChatBubble, so it inherits the
 * bubble's 290dp width cap, onSurface content colour and size animation. Dates arrive as Joda
 * DateTime values and are formatted with Joda patterns while composing. Apart from
 * ChatBubbleTimestamp's remembered time string, nothing here holds state between recompositions.
 */
package app.stickers

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import app.base.MenuItemVO
import app.ui.components.PollingButton
import resources.ResourceIds
import resources.ResourceIds3
import app.theme.applyCenteredLineHeight

@Composable
fun ChatBubble(
    color: Color,
    cornerRadius: Dp = 16.dp,
    content: @Composable BoxScope.() -> Unit
) {
    // Every Text and Icon placed in the bubble defaults to onSurface through LocalContentColor,
    // whatever background colour is passed in.
    CompositionLocalProvider(
        LocalContentColor provides MaterialTheme.colors.onSurface,
    ) {
        val shape = RoundedCornerShape(cornerRadius)
        // Modifier order matters here. The shadow comes first with clip = false so it can spread
        // past the shape. The background and clip follow, so children are cut to the rounded
        // corners. animateContentSize comes last, so growing or shrinking content animates over
        // 100 ms. Width may range from 0 to 290dp.
        Box(
            modifier = Modifier
                .widthIn(min = 0.dp, max = 290.dp)
                .shadow(
                    elevation = 1.dp,
                    shape = shape,
                    clip = false,
                    ambientColor = Color(0xCC000000),
                    spotColor = Color(0xCC000000)
                )
                .background(color = color, shape = shape)
                .clip(shape)
                .animateContentSize(animationSpec = tween(100)),
            contentAlignment = Alignment.TopStart,
            content = content
        )
    }
}

@Composable
fun ChatBubbleTimestamp(
    createDate: DateTime,
    editDate: DateTime?,
    status: MessageStatus?,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    color: Color? = null,
) {
    // This is keyed on both dates, so the string is rebuilt only when one of them changes. The
    // edit time wins over the creation time. For example, a message created at 09:05 and edited at
    // 14:30 shows "14:30". Joda formats it in the DateTime's own zone.
    val date = remember(createDate, editDate) {
        (if (editDate != null) editDate else createDate).toString(DateTimeFormat.forPattern("HH:mm"))
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        // With a colour, the row becomes a pill behind the text. Its top padding drops from 2dp to
        // 0 when a status mark follows. Without a colour, the row is only held to at least 16dp,
        // the same height as the status marks.
        Row(
            modifier = if (color != null) {
                Modifier
                    .background(color, shape = CircleShape)
                    .padding(horizontal = 4.dp)
                    .padding(top = if (status == null) 2.dp else 0.dp, bottom = 2.dp)
            } else {
                Modifier.heightIn(min = 16.dp)
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom
        ) {
            // An edited message passes the formatted time as the argument of the edited string
            // resource, and an unedited one shows the bare time. minLines and maxLines both at 1
            // keep the label on one line.
            Text(
                text = if (editDate != null) stringResource(id = ResourceIds3.chat_bubble_timestamp_edited, date) else date,
                maxLines = 1,
                minLines = 1,
                style = style.applyCenteredLineHeight()
            )
            if (status != null) {
                Spacer(Modifier.width(1.dp))
                when (status) {
                    // requiredSize keeps the icon at 16dp even when the parent's constraints are
                    // tighter. It is shifted 1dp down so it lines up with the bottom-aligned text.
                    MessageStatus.READ, MessageStatus.UNREAD -> {
                        val resource = if (status == MessageStatus.READ) ResourceIds.ic_status_read else ResourceIds.ic_status_unread
                        Icon(
                            painter = painterResource(id = resource),
                            contentDescription = null,
                            modifier = Modifier
                                .requiredSize(16.dp)
                                .offset(y = 1.dp),
                            tint = MaterialTheme.colors.primary,
                        )
                    }
                    // The 10dp spinner sits centred in a 16dp box. That way a message moving from
                    // sending to read keeps the same label width.
                    MessageStatus.SENDING, MessageStatus.PENDING -> {
                        Box(
                            modifier = Modifier
                                .requiredSize(16.dp)
                                .offset(x = 1.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(10.dp),
                                strokeWidth = 1.5.dp
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun ChatMenuItem(
    data: MenuItemVO
) {
    DropdownMenuItem(
        onClick = data.action,
        contentPadding = PaddingValues(horizontal = 20.dp, vertical = 12.dp),
    ) {
        // The icon and its 14dp gap appear only when the item has an icon. Otherwise the title
        // starts at the 20dp content padding. The title also serves as the icon's content
        // description.
        data.icon?.also { icon ->
            Icon(
                painter = icon,
                contentDescription = data.title,
                modifier = Modifier.width(24.dp),
                tint = MaterialTheme.colors.primary,
            )
            Spacer(Modifier.width(14.dp))
        }
        Text(
            text = data.title,
            style = TextStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.W400,
                letterSpacing = 0.15.sp,
                lineHeight = 20.sp,
            )
        )
    }
}

@Composable
fun MessageDateSeparator(
    date: DateTime,
    pattern: String = "dd MMMM yyyy",
    style: TextStyle = LocalTextStyle.current
) {
    // The date is formatted on every recomposition and is not remembered. This local shadows the
    // parameter, so the formatted text is what gets displayed. The month name in the default
    // pattern follows Joda's default locale.
    val date = date.toString(DateTimeFormat.forPattern(pattern))
    Text(
        text = date,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp),
        textAlign = TextAlign.Center,
        maxLines = 1,
        style = style,
    )
}

@Composable
fun MessagePolling(
    message: String,
    color: Color,
    style: TextStyle = LocalTextStyle.current,
    enabled: Boolean = true,
    primaryAction: (() -> Unit)? = null,
    secondaryAction: (() -> Unit)? = null,
) {
    ChatBubble(color = color) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = message,
                style = style,
            )
            Spacer(modifier = Modifier.height(12.dp))
            // align centres the button row inside the start-aligned column. Each button is drawn
            // only when its action is non-null, and the single enabled flag governs both. If both
            // actions are null, the row is empty but the 12dp spacer above it stays.
            Row(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The yes button takes its label and icon from the primary resources and runs
                // primaryAction when clicked.
                primaryAction?.also {
                    PollingButton(
                        text = stringResource(id = ResourceIds3.chat_message_poll_button_yes),
                        enabled = enabled,
                        painter = painterResource(id = ResourceIds.ic_poll_primary),
                        onClick = primaryAction
                    )
                }
                // The no button mirrors the yes button with the secondary label, the secondary
                // icon and secondaryAction.
                secondaryAction?.also {
                    PollingButton(
                        text = stringResource(id = ResourceIds3.chat_message_poll_button_no),
                        enabled = enabled,
                        painter = painterResource(id = ResourceIds.ic_poll_secondary),
                        onClick = secondaryAction
                    )
                }
            }
        }
    }
}
