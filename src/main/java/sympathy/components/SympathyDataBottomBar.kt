/*
 * Draws the sympathy screen's tab bar as one equal-width column per item, each with its icon,
 * title and optional counter badge, and defines the Counter badge itself. Selection only changes
 * the colour. A tap passes the tab's type to onClick, which decides what happens.
 */
package sympathy.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.profileactions.FenbefenTab
import app.theme.AppTheme

/**
 * The tabs of the sympathy screen along its bottom edge: each tab's icon and title, the selected
 * one in the selected colour, and its counter when it has one above zero. A hidden bar takes no
 * room; a disabled one ignores taps.
 */
@Composable
fun SympathyDataBottomBar(
    modifier: Modifier = Modifier,
    items: List<SympathyBottomBarItem>,
    isVisible: Boolean,
    isDisabled: Boolean,
    onClick: (FenbefenTab) -> Unit,
) {
    // Returning before the Row means a hidden bar lays out nothing, not an empty 56 dp strip.
    if (!isVisible) return
    // The 56 dp height equals SympathyBottomBar.itemHeight, which other screens use to leave room
    // for this bar.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(AppTheme.colors.backgroundPrimary),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        items.forEach { item ->
            val color = if (item.selected) AppTheme.colors.tabSelected else AppTheme.colors.textSecondary
            // weight(1f) on every column splits the width equally; for example, four tabs each
            // take a quarter. While isDisabled is true, the columns accept no clicks.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable(enabled = !isDisabled) { onClick(item.type) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Box {
                    Icon(painter = painterResource(item.type.icon), contentDescription = null, tint = color, modifier = Modifier.size(24.dp))
                    // A null or zero counter shows no badge. The badge sits at the top right
                    // corner of the box around the icon.
                    item.counter?.takeIf { it > 0 }?.let {
                        Counter(modifier = Modifier.align(Alignment.TopEnd), text = it.toString())
                    }
                }
                Text(text = stringResource(item.type.title), color = color, fontSize = 12.sp)
            }
        }
    }
}

/** A count on a badge beside a tab's title or icon. */
@Composable
fun Counter(modifier: Modifier = Modifier, text: String) {
    // Rounded 8 dp corners and 5 dp of side padding make the badge a pill around the number.
    Text(
        text = text,
        modifier = modifier
            .background(AppTheme.colors.badgeBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 5.dp),
        color = AppTheme.colors.badgeText,
        fontSize = 11.sp,
    )
}
