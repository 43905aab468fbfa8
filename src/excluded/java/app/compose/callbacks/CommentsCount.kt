/*
 * Shows a single full-width bar on the secondary background holding a comment label, chosen
 * between a pluralized count and a no-comments string.
 */
package app.compose.callbacks

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.dalmenix.search.R

import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
fun CommentsCount(count: Int, isVisible: Boolean, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(LocalAppColors.current.secondaryBackground)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A count of zero or below gets the no-comments string; only positive counts reach the
        // plural resource.
        val label =
            if (count > 0) {
                // The first count selects the plural form and the second fills the format
                // argument, so a count of 5 gives the form chosen for 5 with 5 substituted.
                pluralStringResource(
                    R.plurals.photo_viewer_d_comments,
                    count,
                    count
                )
            } else {
                stringResource(R.string.photo_viewer_no_comments)
            }

        Text(
            text = label,
            style = LocalAppTypography.current.body,
            color = LocalAppColors.current.primaryText,
        )
    }
}
