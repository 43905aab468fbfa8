/*
 * Shows the total and online user counts side by side, laid out by TwoItemMeasurePolicy. A
 * positive count goes through formatNumber. A zero or negative count is replaced by a fixed
 * string. The visible text passes the result through formatCompact, while the content description
 * keeps the uncompacted form.
 */
package authorization.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.stringResource
import ru.dalmenix.search.R

@Composable
fun ShowStats(
    pluralUsersOnline: Int?,
    totalUsers: Int,
    modifier: Modifier = Modifier
) {
    val totalUsersTemplate = if (totalUsers > 0) {
        formatNumber(totalUsers)
    } else {
        stringResource(id = R.string.tabor_auth_users_registered)
    }
    val onlineUsersTemplate = if (pluralUsersOnline != null && pluralUsersOnline > 0) {
        formatNumber(pluralUsersOnline)
    } else {
        stringResource(id = R.string.tabor_auth_users_online)
    }
    // Null and zero differ here. Zero still uses the online text with the fallback string, and
    // formatCompact returns a digit-less string unchanged. Only null shows the loading text and
    // disables the second item.
    val onlineUsersText = if (pluralUsersOnline == null) {
        stringResource(id = R.string.activity_authorization_2_online_load)
    } else {
        stringResource(
            id = R.string.activity_authorization_2_online,
            formatCompact(value = onlineUsersTemplate)
        )
    }

    Layout(
        modifier = modifier.fillMaxWidth(),
        measurePolicy = TwoItemMeasurePolicy,
        content = {
            RichTextComposable(
                richText = stringResource(
                    id = R.string.activity_authorization_2_total,
                    formatCompact(value = totalUsersTemplate)
                ),
                richTextContentDescription = stringResource(
                    id = R.string.activity_authorization_2_total,
                    totalUsersTemplate
                ),
                maxLines = 2
            )
            RichTextComposable(
                richText = onlineUsersText,
                richTextContentDescription = if (pluralUsersOnline != null) {
                    stringResource(id = R.string.activity_authorization_2_online, onlineUsersTemplate)
                } else {
                    onlineUsersText
                },
                maxLines = 2,
                enabled = pluralUsersOnline != null
            )
        }
    )
}
