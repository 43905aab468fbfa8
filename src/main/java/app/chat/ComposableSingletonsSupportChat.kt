/*
 * Holds composable lambdas that are built once and shared through the companion instance: an empty
 * box content and a list item content that shows ItemsAddIndicator.
 */
package app.chat

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import paging.ItemsAddIndicator

internal class ComposableSingletonsSupportChat {
    val `chatBoxContent$app_release`: @Composable BoxScope.() -> Unit = {
    }

    val `chatItemContent$app_release`: @Composable LazyItemScope.() -> Unit = {
        ItemsAddIndicator()
    }

    companion object {
        val instance: ComposableSingletonsSupportChat = ComposableSingletonsSupportChat()
    }
}
