/*
 * Builds the comment list as a function on LazyListScope, which a LazyColumn can take as its
 * content. It always adds a header item. Only when the comments state reports content does it add
 * one item per entry, either a date delimiter or a comment row, followed by a loader row while
 * loading. The source id, click handler, list state and the three slot states go to every comment
 * row.
 */
package app.comments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import l2.CommentListState
import app.comments.screen.CommentsState
import zz.CommentListItem

/**
 * LazyColumn content of the comment list.
 */
class CommentListContent(
    val commentState: CommentsState,
    val headerContent: @Composable () -> Unit,
    val sourceId: Long,
    val onItemClick: (Any) -> Unit,
    val listState: CommentListState,
    val leadingSlot: MutableState<(@Composable (Any) -> Unit)?>,
    val trailingSlot: MutableState<(@Composable (Any) -> Unit)?>,
    val footerSlot: MutableState<(@Composable (Any) -> Unit)?>,
) : (LazyListScope) -> Unit {
    override fun invoke(list: LazyListScope) {
        // The header uses a fixed key, so it keeps its identity while the entries below change.
        list.item(key = "header") {
            headerContent()
        }
        with(commentState) {
            if (isContent) {
                // Each entry's key is its hashCode, and the when picks the row type from the
                // item's subclass.
                list.items(content, key = { it.hashCode() }) { item: CommentListItem ->
                    when (item) {
                        is CommentListItem.DateDelimiterItem -> {
                            CommentDateDelimiterUiItem(item)
                        }

                        is CommentListItem.CommentUiItem -> {
                            // Delete and edit use the same rule: both need rawItem.isMineComment
                            // and isEnabled to be true. A comment without isMineComment gets
                            // neither, even while the list is enabled.
                            val canDelete = item.rawItem.isMineComment && isEnabled
                            val canEdit = item.rawItem.isMineComment && isEnabled
                            CommentUiItem(
                                commentItem = item,
                                onItemClick = onItemClick,
                                sourceId = sourceId,
                                canEdit = canEdit,
                                canDelete = canDelete,
                                listState = listState,
                                leadingSlot = leadingSlot,
                                trailingSlot = trailingSlot,
                                footerSlot = footerSlot,
                            )
                        }
                    }
                }

                // Trailing loader while more comments are being loaded
                if (isLoading) {
                    // The loader is added only inside the isContent branch, so it never appears
                    // without content. It is a 1dp shimmer line with 16dp of vertical padding.
                    list.item(key = "loader") {
                        CommentComponents.LoadingIndicator(
                            modifier = Modifier
                                .padding(vertical = 16.dp)
                                .fillMaxWidth()
                                .height(1.dp),
                        )
                    }
                }
            }
        }
    }
}
