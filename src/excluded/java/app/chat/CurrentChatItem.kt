/*
 * Holds a time and, when rendered as a lazy list item, shows the closed message item for that
 * time.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import org.joda.time.DateTime

class CurrentChatItem(
    private val components: SupportChatComponents,
    private val time: DateTime
) {
    @Composable
    fun LazyItemScope.renderItem() {
        components.showMessageItemClosed(time)
    }
}
