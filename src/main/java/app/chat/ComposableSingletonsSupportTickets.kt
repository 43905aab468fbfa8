/*
 * Holds one composable list item lambda that shows ItemsAddIndicator, built once and shared
 * through the companion instance.
 */
package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import paging.ItemsAddIndicator

internal class ComposableSingletonsSupportTickets {
    val `ticketsItemContent$app_release`: @Composable LazyItemScope.() -> Unit = {
        ItemsAddIndicator()
    }

    companion object {
        val instance: ComposableSingletonsSupportTickets = ComposableSingletonsSupportTickets()
    }
}
