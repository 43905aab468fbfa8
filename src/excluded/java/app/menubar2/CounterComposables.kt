/*
 * Small Compose pieces for a menu grid. drawCounterItem draws one rounded tile with an icon and a
 * one-line title. When the item has a counter type and a positive count, it also draws a pill
 * badge from drawCounter over the icon. getCounterValue turns an item's counter type and a map of
 * counts into the number that such a badge shows.
 */
package app.menubar2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.menu.MenuItem
import app.modifier.applyIf
import app.spacing.VerticalSpace
import app.theme.LocalAppColors
import app.theme.LocalAppTypography
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.CounterType

/**
 * Draws a number inside a circle-shaped pill. The padding comes after the background, so the
 * pill's color fills the padded area around the text.
 */
@Composable
fun drawCounter(
    counter: Int,
    textStyle: TextStyle = LocalAppTypography.current.caption,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .background(LocalAppColors.current.counterBackground, CircleShape)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // Counts above 99 show the max_counter_label string instead of digits: 99 prints as "99",
        // but 100 prints as that label. Negative values are printed as they are.
        Text(
            text = if (counter > 99) stringResource(R.string.max_counter_label) else counter.toString(),
            color = LocalAppColors.current.counterText,
            style = textStyle
        )
    }
}

@Composable
fun drawCounterItem(
    item: MenuBarItem,
    onClick: () -> Unit
) {
    // Clip comes before the click and background modifiers, so the press indication is cut to the
    // same 16dp rounded corners as the tile.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .applyIf(true) { withClick(onClick) }
            .background(LocalAppColors.current.menuItemBackground, RoundedCornerShape(16.dp))
            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopCenter
        ) {
            item.menuItem.let { menuItem ->
                Image(
                    painter = painterResource(menuItem.icon),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .size(28.dp),
                    colorFilter = ColorFilter.tint(LocalAppColors.current.menuIcon)
                )
                // The badge shows only for items that have a counter type and a count of at least
                // 1, so a zero count hides it.
                if (menuItem.counterType != null && item.counter > 0) {
                    drawCounter(
                        counter = item.counter,
                        textStyle = LocalAppTypography.current.badge,
                        modifier = Modifier.align(Alignment.TopCenter)
                            .padding(start = 48.dp)
                    )
                }
            }
        }
        VerticalSpace(2)
        Text(
            text = stringResource(item.menuItem.title),
            color = LocalAppColors.current.textPrimary,
            maxLines = 1,
            style = LocalAppTypography.current.caption
        )
    }
}

/**
 * Returns 0 when the item has no counter type or the map has no entry for it. Because the badge
 * needs a count above 0, a missing count shows no badge.
 */
fun getCounterValue(menuItem: MenuItem, map: Map<CounterType, Int>): Int =
    menuItem.counterType?.let { map[it] } ?: 0
