/*
 * Draws a full-width card with a title, an 8 dp gap, and then the given items in a wrapping row.
 * Each item is drawn by ServiceListContent, and items that don't fit move onto the next line.
 */
package app.profile.day

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.Spacer
import app.ui.theme.LocalAppTypography

/**
 * FlowRow belongs to the experimental layout API, so this function has to opt in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DayInfoListCard(
    title: String,
    items: List<Any>
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(
            text = title,
            style = LocalAppTypography.current.title,
        )
        Spacer(height = 8.dp)

        // The 8 dp spacing applies between items on one line and also between wrapped lines.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The items are passed on unchanged as List<Any>, so ServiceListContent decides how
            // each one is drawn.
            ServiceListContent(items = items)
        }
    }
}
