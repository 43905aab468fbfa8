/*
 * Composable that shows the "no support tickets" message as padded text. Its caption style comes
 * from the owner's view model typography, so it follows that view model's theme.
 */
package app.screens2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R

/** Message shown when there are no support tickets. */
@Composable
internal fun app.screens2.EmptyTicketsContent(owner: SupportTicketsComponents) {
    Text(
        text = stringResource(R.string.support_tickets_empty),
        style = owner.viewModel.typography.caption,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 24.dp),
    )
}
