/*
 * Shows one intro theme as a collapsible section: a tappable header with the theme title and a
 * chevron, and, when expanded, a horizontal paged row of prompt cards. The expanded flag is
 * remembered state local to this composable and starts collapsed. Prompts come from
 * getIntroPromptFlow for the theme's id and pass through IntroPromptListBuilder and
 * IntroPromptItemContent to IntroPromptCard. Send and edit taps on a card return to onSendClick
 * and onEditClick with the prompt id and text.
 */
package app.intro

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import kotlinx.coroutines.flow.Flow
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme
import theme.LocalAppColors

@Composable
fun IntroScreen(
    theme: IntroTheme, getIntroPromptFlow: (Long) -> Flow<PagingData<IntroPrompt>>, onSendClick: (Long, String) -> Unit,
    onEditClick: (Long, String) -> Unit
) {
    val colors1 = LocalAppColors.current
    Column(Modifier.background(colors1.listBackground)) {
        // The flag survives recomposition but not this composable leaving composition, after which
        // the section starts collapsed again.
        val isSelected = remember { mutableStateOf(false) }
        // Header row expands and collapses the theme's prompts
        Row(
            Modifier
                .background(colors1.listBackground)
                .fillMaxWidth()
                .clickable { isSelected.value = !isSelected.value }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The bold title, the chevron's accent tint and the chevron's 180 degree turn all read
            // the same flag, so the header shows the expanded state in three ways.
            Text(
                text = theme.title,
                fontWeight = if (isSelected.value) FontWeight.Bold else FontWeight.Normal,
                style = TextStyle(
                    fontSize = 16.sp,
                )
            )
            Spacer(Modifier.weight(1f))
            Icon(
                painterResource(R.drawable.ic_support_chevron_down),
                null,
                Modifier.rotate(if (isSelected.value) 180f else 0f),
                tint = if (isSelected.value) colors1.accent else colors1.secondaryIcon
            )
        }
        // Collection starts whether or not the section is expanded, so paged data is requested
        // before the row first appears.
        val holder = getIntroPromptFlow(theme.id).collectAsLazyPagingItems()
        if (isSelected.value) {
            // The 140 dp minimum height keeps the expanded area visible while the first page
            // loads. Once cards are loaded, the row is taller: 230 dp cards plus 16 dp padding on
            // top and bottom give 262 dp.
            LazyRow(
                Modifier.defaultMinSize(minHeight = 140.dp),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) { IntroPromptListBuilder(holder, onSendClick, onEditClick).invoke(this) }
        }
    }
}
