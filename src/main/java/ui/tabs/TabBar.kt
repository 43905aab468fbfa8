package ui.tabs

import androidx.compose.material.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.theme.AppTheme

/**
 * A row of tabs, one per (label, badge) pair in order; the tab at [currentTab] is selected and a
 * click passes the tab's index to [onTabClick].
 */
@Composable
fun TabBar(
    tabs: List<Pair<String, Int?>>,
    currentTab: Int,
    onTabClick: (Int) -> Unit,
) {
    val labelStyle = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.W400, color = AppTheme.colors.toolbarContent)
    TabRow(
        selectedTabIndex = currentTab,
        backgroundColor = AppTheme.colors.toolbarBackground,
    ) {
        tabs.forEachIndexed { index, (label, badge) ->
            NavigationTab(
                label = label,
                selected = index == currentTab,
                labelStyle = labelStyle,
                labelSelectedStyle = labelStyle.copy(fontWeight = FontWeight.W500),
                badgeCount = badge,
                badgeStyle = TextStyle(fontSize = 12.sp, color = Color.White),
                onClick = { onTabClick(index) },
            )
        }
    }
}
