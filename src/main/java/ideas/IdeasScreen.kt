package ideas

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.PagingData
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import app.ideas.components.IdeaThemeItem
import kotlinx.coroutines.flow.Flow
import resources.R
import ru.dalmenix.search2.data.IntroPrompt
import ru.dalmenix.search2.data.IntroTheme
import app.theme.AppTheme
import ui.layout.TopBar

/**
 * Shows a paged list of idea themes under a top bar, with an info row laid over the list's top
 * edge; the flow and callbacks are passed down unchanged to each theme item.
 */
@Composable
fun IdeasScreen(
    introThemeFlow: Flow<PagingData<IntroTheme>>,
    getIntroPromptFlow: (themeId: Long) -> Flow<PagingData<IntroPrompt>>,
    onSendClick: (themeTitle: Long, phraseText: String) -> Unit,
    onEditClick: (themeTitle: Long, phraseText: String) -> Unit,
    onClose: () -> Unit,
) {
    Column(
        modifier = Modifier.background(AppTheme.colors.screenBackground),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Collecting inside the composition ties the paging flow to this screen's lifetime, and
        // itemsThemes changes as pages load, so the list recomposes.
        val itemsThemes = introThemeFlow.collectAsLazyPagingItems()

        // The top bar's back action calls onClose directly.
        TopBar(title = stringResource(id = R.string.idea_waiting_title), onBack = onClose)
        // In this Box the Row comes after the LazyColumn, so it is drawn above the list instead of
        // beside it.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart,
        ) {
            // The 80.dp top padding moves the first list entries down from under the overlaid Row
            // when the list is scrolled to the top.
            LazyColumn(modifier = Modifier, contentPadding = PaddingValues(top = 80.dp, bottom = 16.dp)) {
                populateList(itemsThemes, getIntroPromptFlow, onSendClick, onEditClick)
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.colors.cardSurface, RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // A null contentDescription marks the icon as decorative to accessibility
                // services.
                Icon(painter = painterResource(id = R.drawable.ic_uiu), contentDescription = null, tint = MaterialTheme.colors.primary)
                Spacer(modifier = Modifier.width(16.dp))
                Text(text = stringResource(id = R.string.idea_waiting_info), style = TextStyle(fontSize = 16.sp))
            }
        }
    }
}

/**
 * Adds the theme rows to the list, with a rounded header entry before them and a rounded footer
 * entry after them.
 */
private fun LazyListScope.populateList(
    items: LazyPagingItems<IntroTheme>,
    getIntroPromptFlow: (themeId: Long) -> Flow<PagingData<IntroPrompt>>,
    onSendClick: (themeTitle: Long, phraseText: String) -> Unit,
    onEditClick: (themeTitle: Long, phraseText: String) -> Unit,
) {
    // The header and footer are added only when itemCount is above zero, so an empty or not yet
    // loaded list shows no rounded boxes.
    if (items.itemCount > 0) {
        item(content = IdeasScreenComposables.topRoundedBoxLambda)
    }
    items(
        count = items.itemCount,
        key = items.itemKey {
            // Keying by theme id keeps each row's state tied to its theme as pages load;
            // LazyColumn requires these ids to be unique.
            it.id
        },
    ) { index ->
        items[index]?.let {
            IdeaThemeItem(
                ideaTheme = it,
                getIntroPromptFlow = { themeId -> getIntroPromptFlow(themeId) },
                onSendClick = onSendClick,
                onEditClick = onEditClick,
            )
        }
    }
    // Uses the same itemCount check as the header, so header and footer appear together.
    if (items.itemCount > 0) {
        item(content = IdeasScreenComposables.bottomRoundedBoxLambda)
    }
}
