/*
 * Renders one collapsible theme entry. Tapping the header flips a remembered boolean, which bolds
 * the title, turns and tints the arrow, and shows a horizontal paged list of the theme's prompts.
 * Each prompt card passes its message text up to the send or edit callback, along with the
 * prompt's id. The two small extensions at the end give that boolean its read and flip operations.
 */
package app.ideas.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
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
import androidx.paging.compose.itemKey
import app.ui.components.noRippleClickable
import kotlinx.coroutines.flow.Flow
import resources.ResourceIds
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme
import app.theme.AppTheme

@Composable
fun IdeaThemeItem(
    ideaTheme: IntroTheme,
    getIntroPromptFlow: (themeId: Long) -> Flow<PagingData<IntroPrompt>>,
    onSendClick: (promptId: Long, message: String) -> Unit,
    onEditClick: (promptId: Long, message: String) -> Unit,
) {
    Column(
        modifier = Modifier.background(AppTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The flag starts false, so each entry first appears collapsed; remember keeps it across
        // recompositions but not after the entry leaves composition.
        val expandedState = remember { mutableStateOf(false) }

        Row(
            modifier = Modifier
                .background(AppTheme.colors.screenBackground)
                .fillMaxWidth()
                .noRippleClickable { expandedState.toggle() }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = ideaTheme.title,
                style = TextStyle(fontSize = 16.sp),
                fontWeight = if (expandedState.isExpanded) FontWeight.Bold else FontWeight.Normal,
            )
            // The weighted spacer takes all leftover width, which pushes the arrow to the row's
            // right end.
            Spacer(modifier = Modifier.weight(1f))
            Icon(
                painter = painterResource(ResourceIds.expandArrowIcon),
                contentDescription = null,
                modifier = Modifier.rotate(if (expandedState.isExpanded) 180f else 0f),
                tint = if (expandedState.isExpanded) MaterialTheme.colors.primary else AppTheme.colors.secondaryIcon,
            )
        }

        // Collection sits outside the expanded check, so paged prompts are gathered while
        // collapsed too; expanding only decides whether they are drawn.
        val items = getIntroPromptFlow(ideaTheme.id).collectAsLazyPagingItems()

        if (expandedState.isExpanded) {
            LazyRow(
                modifier = Modifier.defaultMinSize(minHeight = 140.dp),
                contentPadding = PaddingValues(16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(
                    count = items.itemCount,
                    key = items.itemKey { it.id },
                ) { index ->
                    val prompt = items[index] ?: return@items
                    IdeaMessageItem(
                        ideaMessage = prompt,
                        onPrimaryAction = { onSendClick(prompt.id, it) },
                        onSecondaryAction = { onEditClick(prompt.id, it) }
                    )
                }
            }
        }
    }
}

// Expanded state helpers
private inline val MutableState<Boolean>.isExpanded: Boolean get() = value
/**
 * Writing value notifies every composable that reads it, which redraws the header and shows or
 * hides the list.
 */
private fun MutableState<Boolean>.toggle() {
    value = !value
}
