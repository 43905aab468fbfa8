/*
 * Passes the plain no-comments string resource to CommentCount, callable only inside a lazy list
 * item.
 */
package app.gallery

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.compose.widgets.CommentCount
import ru.dalmenix.search.R

@Composable
internal fun LazyItemScope.GalleryNoCommentsItem() {
    CommentCount(R.string.photo_viewer_gallery_no_comments)
}
