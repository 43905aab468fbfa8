/*
 * Passes the string resource inviting a first comment to CommentCount, callable only inside a lazy
 * list item.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.widgets.CommentCount
import ru.dalmenix.search.R

@Composable
internal fun LazyItemScope.GalleryNoCommentsFirstItem() {
    CommentCount(R.string.photo_viewer_gallery_no_comments_you_can_be_first)
}
