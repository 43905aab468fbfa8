/*
 * Draws the date separator between chat messages. It is a full-width box, padded 14dp at the sides
 * and 26dp above and below, holding a MessageDateSeparator styled from the ChatStyles supplied
 * through LocalChatStyles.
 */
package chat.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.stickers.MessageDateSeparator
import org.joda.time.DateTime

object ChatDateItem {
    @Composable
    fun dateItem(date: DateTime) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 26.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The style comes from the composition local, so the separator follows whichever
            // ChatStyles an enclosing provider supplies.
            MessageDateSeparator(
                date = date, style = LocalChatStyles.current.dateStyle()
            )
        }
    }
}

/**
 * The date separator's text: the separator style in the chat's on-background text colour.
 */
fun ChatStyles.dateStyle(): TextStyle = messageSeparatorStyle.copy(color = onBackgroundTextColor)
