/*
 * Wraps a plain composable as BoxScope content, ignoring the scope.
 */
package chat.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

fun SwipeActionsContent(content: @Composable () -> Unit): @Composable BoxScope.() -> Unit = {
    content()
}
