/*
 * Composable list item that draws a date divider by delegating to
 * SupportChatScreen.renderDateDivider.
 */
package app.screens2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.joda.time.DateTime

@Composable
internal fun LazyItemScope.DateSeparatorContent(owner: SupportChatScreen, date: DateTime) {
    owner.renderDateDivider(date)
}
