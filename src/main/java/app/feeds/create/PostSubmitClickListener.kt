/*
 * On a submit click, turns the create-post list into content entries and opens the post-type
 * screen with them.
 */
package app.feeds.create

import android.content.Intent
import android.view.View
import app.events2.MediaItem
import app.createpost.CreatePostItem
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.client.commands.UpdatePostCommand.Content

/**
 * Kind 0 expects a CreatePostActivity; other kinds do nothing.
 */
class PostSubmitClickListener(
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                // Nothing happens until the view model holds a post id of 0 or more.
                if (activity.viewModel.postId > -1L) {
                    val content = ArrayList<Content>()
                    val itemCount = activity.adapter.items.size
                    // Walks the items in adapter order, so the content keeps the on-screen order.
                    // For example, items [text "hi", photo with id 5, text "  "] give [text "hi",
                    // photo 5].
                    for (index in 0..<itemCount) {
                        val item = activity.adapter.items[index]
                        if (item is CreatePostItem.TextItem) {
                            val text: String = item.text
                            // Blank text items are skipped.
                            if (!text.isBlank()) {
                                content.add(Content.CREATOR.ofText(text))
                            }
                        } else if (item is MediaItem) {
                            // Empty media slots are skipped. Filled media must have an id, or
                            // `id!!` throws.
                            if (!item.isEmpty) {
                                val id = item.id
                                val converted = if (item.isVideo) {
                                    val creator = Content.CREATOR
                                    creator.ofVideo(id!!)
                                } else {
                                    val creator = Content.CREATOR
                                    creator.ofPhoto(id!!)
                                }
                                content.add(converted)
                            }
                        }
                    }
                    val postId = activity.viewModel.postId
                    val intent = Intent(activity, SelectPostTypeActivity::class.java)
                    intent.putExtra("extra.POST_ID", postId)
                    intent.putParcelableArrayListExtra("extra.CONTENT", content)
                    // The post-type screen is started for a result with request code 33, and the
                    // result arrives in the activity's onActivityResult.
                    activity.startActivityForResult(
                        intent,
                        33
                    )
                }
            }
        }
    }
}
