/*
 * Compose building blocks for chat messages: a coloured, padded frame that sets the content
 * colour, a footer with the time and delivery status, a centred date header, and a clickable
 * notice. ChatNotice draws its text inside MessageFrame, so the notice picks up the frame's
 * background, padding and content colour. MessageFooter formats its own time with Joda-Time and
 * chooses how it looks from whether a background and a status are given.
 */
package app.ui.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.dalmenix.search.R
import theme.LocalAppColors
import theme.themedTextStyle

/**
 * Defaults are 16 dp padding and the theme's message text colour; any Text or Icon inside that
 * sets no colour of its own takes contentColor through LocalContentColor.
 */
@Composable
fun MessageFrame(
    color          : Color,
    padding        : Dp = 16.dp,
    contentColor   : Color = LocalAppColors.current.messageText,
    content        : @Composable () -> Unit,
) {
    CompositionLocalProvider(LocalContentColor provides contentColor) {
        // The background is applied before the padding, so the colour also fills the padded area;
        // swapping the two would leave a 16 dp uncoloured border by default.
        Box(modifier = Modifier.background(color).padding(padding)) {
            content()
        }
    }
}

/**
 * With no background the row is only given a 16 dp minimum height; with a background it becomes a
 * pill, because CircleShape fully rounds the ends of a row. The pill's vertical padding shrinks
 * from 3 dp top and 2 dp bottom to 1 dp each when a status is shown, since the 16 dp status icon
 * already makes the row taller.
 */
@Composable
fun MessageFooter(
        createDate : DateTime,
      modifiedDate : DateTime?,
           status  : ChatMessageStatus?,
     modifier      : Modifier = Modifier,
            style  : TextStyle,
       background  : SolidColor? = null,
             tint  : Color = LocalAppColors.current.messageIcon,
    ) {
    Box(modifier = modifier) {
        Row(
            modifier = if (background == null) Modifier.heightIn(min = 16.dp)
                       else Modifier.background(background.value, CircleShape)
                                    .padding(horizontal = 5.dp)
                                    .padding(top    = if (status == null) 3.dp else 1.dp,
                                             bottom = if (status == null) 2.dp else 1.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val isEdited = modifiedDate != null
            // Keyed on both dates, so the HH:mm string is only rebuilt when one of them changes.
            // An edited message shows the edit time: created 09:05 and modified 14:30 gives
            // "14:30".
            val date = remember(createDate, modifiedDate) {
                (modifiedDate ?: createDate).toString(DateTimeFormat.forPattern("HH:mm"))
            }
            val text = when {
                // The formatted time is passed as the format argument of the "edited" string
                // resource; an unedited message shows the bare time.
                isEdited -> stringResource(R.string.support_chat_message_time_edit, date)
                else     -> date
            }
            // The style's font size is kept in sp, so density and font scale apply as usual
            val fontSize = style.fontSize
            // Example: a 12.5 sp style stays 12.5 sp at any density and font scale,
            // so the fraction is kept.
            Text(
                text     = text,
                maxLines = 1,
                minLines = 1,
                style    = themedTextStyle(style.copy(fontSize = fontSize)),
            )
            // The 2 dp spacer and the status slot exist only when a status is given, so a null
            // status leaves just the time.
            if (status != null) {
                Spacer(Modifier.width(2.dp))
                // show status
                when (status) {

                    // READ and DELIVERED share one branch and differ only in the drawable. The
                    // icon has no content description and uses the tint parameter, which defaults
                    // to the theme's message icon colour.
                    ChatMessageStatus.READ,
                        ChatMessageStatus.DELIVERED -> {
                            Icon(
                                painter            = painterResource(if (status == ChatMessageStatus.READ) R.drawable.ic_message_read else R.drawable.ic_message_delivered),
                                contentDescription = null,
                                modifier           = Modifier.size(16.dp),
                                tint               = tint,
                            )
                        }

                    // Any other status shows a small progress indicator
                    else -> {
                        // The 16 dp box keeps the footer the same width as when an icon is shown.
                        // requiredSize fixes the spinner at 10 dp whatever that box allows, and
                        // the offset moves it 1 dp to the right.
                        Box(modifier = Modifier.size(16.dp).offset(x = 1.dp)) {
                            CircularProgressIndicator(
                                modifier    = Modifier.requiredSize(10.dp),
                                strokeWidth = 1.5.dp,
                            )
                        }
                    }
                }

            }
        }
    }
}

/**
 * The pattern is parsed and the date formatted on every recomposition, since nothing here is
 * remembered. The default pattern gives day, full month name and four-digit year.
 */
@Composable
internal fun DateHeader(date   : DateTime,
               pattern         : String  = "dd MMMM yyyy",
               style           : TextStyle,
                                          ) {
    // fillMaxWidth with TextAlign.Center centres the single line across the whole row, not just
    // within the text's own width.
    Text(text       = date.toString(DateTimeFormat.forPattern(pattern)),
         modifier   = Modifier.fillMaxWidth().padding(top = 2.dp),
         textAlign  = TextAlign.Center,
         maxLines   = 1,
         style      = style)
}

/**
 * Both handlers sit on the Text, not the frame, so taps on the frame's 16 dp padding don't reach
 * them. With enabled set to false, neither a click nor a long click fires.
 */
@Composable
internal fun ChatNotice(message : String,
                          color : Color,
                          style : TextStyle,
                       enabled: Boolean = true,
                       onClick: () -> Unit = { },
                onLongClick   : () -> Unit = { },
                   ) {
    MessageFrame(color = color) {
        Text(
            text     = message,
            modifier = Modifier.combinedClickable(enabled     = enabled,
                                                  onClick     = onClick,
                                                  onLongClick = onLongClick),
            style    = style,
        )
    }
}
