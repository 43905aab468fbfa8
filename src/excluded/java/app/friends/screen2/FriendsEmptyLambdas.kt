/*
 * Holds the ignored-list empty-state lambda, built once on first access to this object and then
 * reused.
 */
package app.friends.screen2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object FriendsEmptyLambdas {
    val emptyIgnoredLambda: @Composable ColumnScope.() -> Unit = EmptyIgnoredColumn()

    init {
        // Created once but never referenced.
        StickerRow()
    }
}
