/*
 * Shows two checkboxes with one-line labels: the first shows title, is checked by highlighted and
 * reports to onTitleClick; the second shows subtitle, is checked by selected and reports to
 * onSubtitleClick. Both use the theme checkbox text style in the primary text color with an 18sp
 * line height. ThemeColors2.isLargeFont() chooses between stacking them in a column and placing
 * them side by side in a row.
 */
package app.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.calling.ThemeColors2
import app.ui.controls.AppCheckboxContent

@Composable
internal fun TitledSearchCardContent(title: String, subtitle: String, selected: Boolean, highlighted: Boolean, onTitleClick: (Boolean) -> Unit, onSubtitleClick: (Boolean) -> Unit) {
    val isLargeFont = ThemeColors2.isLargeFont()
    val baseModifier = Modifier.fillMaxWidth()
        // Large fonts stack both checkboxes; otherwise they share one row.
        if (isLargeFont) {
            // Stacked layout: 4dp start padding, 2dp above and below, no gap between the two
            // checkboxes, and 14dp between each box and its label.
            Column(baseModifier.padding(start = 4.dp, end = 16.dp).padding(vertical = 2.dp), verticalArrangement = Arrangement.spacedBy(0.dp)) {
                AppCheckboxContent(highlighted, Modifier, title, style = ThemeColors2.localTypography.current.checkboxText.copy(color = ThemeColors2.localColors.current.textPrimary, lineHeight = 18.sp), maxLines = 1, spacing = 14.dp, onCheckedChange = onTitleClick)
                AppCheckboxContent(selected, Modifier, subtitle, style = ThemeColors2.localTypography.current.checkboxText.copy(color = ThemeColors2.localColors.current.textPrimary, lineHeight = 18.sp), maxLines = 1, spacing = 14.dp, onCheckedChange = onSubtitleClick)
            }
        } else {
            // Side-by-side layout: 2dp start padding, no vertical padding, a 6dp gap between the
            // checkboxes, both centered vertically, and 8dp between each box and its label.
            Row(baseModifier.padding(start = 2.dp, end = 16.dp).padding(vertical = 0.dp), horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                AppCheckboxContent(highlighted, Modifier, title, style = ThemeColors2.localTypography.current.checkboxText.copy(color = ThemeColors2.localColors.current.textPrimary, lineHeight = 18.sp), maxLines = 1, spacing = 8.dp, onCheckedChange = onTitleClick)
                AppCheckboxContent(selected, Modifier, subtitle, style = ThemeColors2.localTypography.current.checkboxText.copy(color = ThemeColors2.localColors.current.textPrimary, lineHeight = 18.sp), maxLines = 1, spacing = 8.dp, onCheckedChange = onSubtitleClick)
            }
        }
}
