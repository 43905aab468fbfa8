/*
 * Lays out the likes screen as a column: a top bar titled with the total vote count, and a lazy
 * list of paged votes below it. The paging and count flows are collected into Compose state here.
 * Taps and back presses leave the screen only through onEvent, as LikesEvent values.
 */
package app.likes.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.compose.collectAsLazyPagingItems
import app.ui.calling.AppTheme
import app.ui.compose2.TopBar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

@Composable
fun PhotoVotesScreen(
    voteFlow: Flow<PagingData<PhotoDetailsRepository.Vote>>,
    totalVotesCount: StateFlow<Int>,
    onEvent: (LikesEvent) -> Unit
) {
    val items = voteFlow.collectAsLazyPagingItems()
    val totalVotes by totalVotesCount.collectAsState()
    val listState = rememberLazyListState()

    Column(modifier = Modifier.fillMaxSize().background(AppTheme.colors.background)) {
        // With a total of 12, the title is the resource string followed by ": 12", and it updates
        // each time the count flow emits.
        val title = "${stringResource(R.string.photo_votes_activity_title)}: $totalVotes"

        TopBar(
            title,
            null,
            AppTheme.typography.title,
            onBack = remember(onEvent) { { onEvent(LikesEvent.GoBack) } }
        )
        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                content = remember(onEvent, items) { LikesListLambda(items, onEvent) }
            )
            // The centered spinner appears only on a first load with no rows; refreshing a
            // non-empty list keeps the rows on screen instead.
            if (items.loadState.refresh is LoadState.Loading && items.itemCount == 0) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
