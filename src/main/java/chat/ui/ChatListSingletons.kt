package chat.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import paging.ItemsAddIndicator

/**
 * Lambdas are created once here, so callers pass the same instance on every recomposition.
 */
object ChatListSingletons {

    // List item that shows the loading indicator
    val itemHeaderLambda: (@Composable LazyItemScope.() -> Unit) =
        {
            ItemsAddIndicator()
        }

    // Draws nothing
    val footerLambda: @Composable () -> Unit = {
    }
}
