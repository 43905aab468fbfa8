/*
 * Builds a column-scoped lambda that stacks an empty-state message with no button above a padded
 * column of two service entries, and each entry opens its own destination through a callback from
 * the caller. Because the lambda extends ColumnScope, both blocks are placed in the caller's
 * Column in the order they are written.
 */
package app.friends.screen2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import emptystate.EmptyStateStatelessContent
import ru.dalmenix.search.R
import app.ui6.ServiceItems

/**
 * Vertical padding is zero here, where the other empty states use 24dp, so the message sits close
 * to the service entries below it.
 */
fun EmptyProfileActions(
    onOpenVelsaVik: () -> Unit,
    onOpenProfileUp: () -> Unit,
): @Composable ColumnScope.() -> Unit = {
    EmptyStateStatelessContent.show(
        modifier = Modifier.padding(horizontal = 64.dp, vertical = 0.dp),
        imageRes = R.drawable.pic_spread_arms,
        paddingValues = PaddingValues(horizontal = 20.dp, vertical = 10.dp),
        title = stringResource(R.string.friends_in_empty_title),
        description = stringResource(R.string.friends_in_empty_description),
    )

    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Takes raw resource ids rather than resolved strings; clicking this entry calls
        // onOpenVelsaVik.
        ServiceItems.showServiceItem(
            icon = R.drawable.icn_28_profile_of_the_day,
            title = R.string.service_profile_day_text,
            description = R.string.service_profile_day_desc,
            onClick = onOpenVelsaVik
        )
        // A fixed 14dp gap between the two entries; Arrangement.Top on the column adds no spacing
        // of its own.
        Spacer(Modifier.height(14.dp))
        ServiceItems.showServiceItem(
            icon = R.drawable.icn_28_search_up,
            title = R.string.service_profile_up_text,
            description = R.string.service_profile_up_desc,
            onClick = onOpenProfileUp
        )
    }
}
