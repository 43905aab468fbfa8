/*
 * Builds the ignored-list empty state outside composition; both strings are resolved only when the
 * returned lambda is composed, not when EmptyIgnoredColumn is called.
 */
package app.friends.screen2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import emptystate.EmptyStateStatelessContent
import ru.dalmenix.search.R

fun EmptyIgnoredColumn(): @Composable ColumnScope.() -> Unit = {
    EmptyStateStatelessContent.show(
        title = stringResource(R.string.friends_ignored_empty_title),
        description = stringResource(R.string.friends_ignored_empty_description),
    )
}
