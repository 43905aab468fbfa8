/*
 * Builds the post content from the adapter items in their display order. When the view model
 * allows saving, it sends that content to the repository with the post id, type and selected
 * interest id, and UpdateCallbacks handles the result.
 */
package app.feed2

import android.view.View
import app.events2.MediaItem
import st.PostEditAdapter
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity
import ru.dalmenix.search2.client.commands.UpdatePostCommand

class SavePostClickListener(private val activity: EditPostActivity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        val array = ArrayList<UpdatePostCommand.Content>()
        val itemsCount = activity.adapter.items.size
        for (i in 0 until itemsCount) {
            // Only text and media items add content. Other items, such as the theme item, are
            // skipped.
            when (val item = activity.adapter.items[i]) {
                is PostEditAdapter.TextPostItem -> {
                    // Blank text blocks are dropped, so whitespace-only text contributes nothing.
                    if (!item.text.isBlank()) {
                        array.add(
                            UpdatePostCommand.Content.CREATOR.ofText(item.text)
                        )
                    }
                }

                is MediaItem -> {
                    // A media item needs a non-null id, or !! throws.
                    val id = item.id
                    array.add(
                        if (item.isVideo) UpdatePostCommand.Content.CREATOR.ofVideo(
                            id!!
                        ) else UpdatePostCommand.Content.CREATOR.ofPhoto(id!!)
                    )
                }
            }
        }
        val viewModel = activity.viewModel
        // The content list is built before this check, so a refused save still walks every item.
        if (!viewModel.canSave) return
        // A null selectedInterest, as with private posts, sends a null interest id.
        viewModel.feedsRepo.updatePost(
            viewModel.postId,
            viewModel.postType,
            array,
            if (viewModel.selectedInterest != null) viewModel.selectedInterest!!.interestId else null,
            UpdateCallbacks(viewModel)
        )
    }
}
