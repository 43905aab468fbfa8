/*
 * Builds the same padded empty state as EmptyListAction, with an image, text and a button, and
 * differs only in its three string resources.
 */
package app.friends.screen2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.emptystate.ButtonOptions
import emptystate.EmptyStateStatelessContent
import ru.dalmenix.search.R

/**
 * Strings are looked up each time the lambda composes, not when EmptyOutColumn is called; enabled
 * goes only into ButtonOptions, and onAction is passed on unchanged as the click handler.
 */
fun EmptyOutColumn(
    enabled: Boolean,
    onAction: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    EmptyStateStatelessContent.show(
        modifier = Modifier.padding(horizontal = 64.dp, vertical = 24.dp),
        imageRes = R.drawable.pic_spread_arms,
        paddingValues = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
        title = stringResource(R.string.friends_out_empty_title),
        description = stringResource(R.string.friends_out_empty_description),
        buttonOptions = ButtonOptions(
            text = stringResource(R.string.friends_out_empty_action),
            enabled = enabled
        ),
        onButtonClick = onAction
    )
}
