/*
 * Shows a tab strip above a horizontal pager. Both are driven by a Triple from TabsStateInit: its
 * second element supplies the tabs given to StickerPanel, and its third supplies the page items
 * that TabsPagerPage renders. Tapping a tab animates the pager to that page. Nothing is drawn
 * while the third list is empty.
 */
package ui.pager

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.dp
import app.comments.widgets.StickerPanel
import app.core.TabsStateInit
import app.profile.model.CardsUiState
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TabsBlock(cardsState: CardsUiState) {
    val context = LocalResources.current
    // This is recomputed whenever the resources or cardsState passed to remember change, so the
    // tabs and pages follow the current profile data.
    val state = remember(context, cardsState) {
        derivedStateOf { TabsStateInit(context, cardsState) }
    }

    val coroutineScope = rememberCoroutineScope()
    // The page-count lambda reads the third list, so the pager tracks its current size.
    val pagerState = rememberPagerState { state.value.third.size }

    if (state.value.third.isNotEmpty()) {
        Column {
            val tabs = state.value.second

            StickerPanel(
                tabs,
                pagerState.currentPage,
                false
            ) { index ->
                coroutineScope.launch {
                    // animateScrollToPage suspends, so it runs in the composition's coroutine
                    // scope, which is cancelled when TabsBlock leaves composition.
                    pagerState.animateScrollToPage(index)
                }
            }

            Spacer(Modifier.height(4.dp))

            // The State object itself is handed to the page lambda, so each page reads the latest
            // triple when it recomposes.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                pageContent = TabsPagerPage(state)
            )
        }
    }
}
