/*
 * Wraps a row slot lambda in another that only calls it, adding nothing to the layout.
 */
package app.compose.wrappers

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal fun buttonContentWrapper(content: @Composable RowScope.() -> Unit): @Composable RowScope.() -> Unit = {
    content()
}
