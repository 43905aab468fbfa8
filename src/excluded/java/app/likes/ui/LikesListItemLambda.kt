/*
 * Draws one vote row with a divider beneath it. It reads the vote at the given index from the
 * paged items and draws nothing while that slot is still null.
 */
package app.likes.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import app.ui.calling.AppTheme
import ru.dalmenix.search2.repositories.PhotoDetailsRepository

class LikesListItemLambda(
    private val onEvent: (LikesEvent) -> Unit,
    private val items: LazyPagingItems<PhotoDetailsRepository.Vote>
) {
    @Composable
    operator fun invoke(index: Int) {
        // Reading an index from LazyPagingItems also tells paging which position is visible, which
        // can trigger loading the next page.
        val vote = items[index]
        if (vote != null) {
            // Keyed on onEvent and the vote, so the click lambda is rebuilt only when either of
            // them changes.
            val onClick = remember(onEvent, vote) { { onEvent(LikesEvent.OnProfileClick(vote.profileId)) } }
            LikesItem(vote, onClick)
            Divider(
                modifier = Modifier.padding(start = 76.dp),
                color = AppTheme.colors.border,
                thickness = 0.5.dp
            )
        }
    }

}
