/*
 * Submits the post on click: it sends the content list from the intent, the profile and the post
 * type to feedsRepo.updatePost, with PostCreateCallback reporting the result to the view model.
 */
package app.feeds.create2

import android.view.View
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.client.commands.UpdatePostCommand
import ru.dalmenix.search2.data.feed.post.PostType

class PostSubmitClickListener(private val activity: SelectPostTypeActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        // Without this extra, the click does nothing.
        val content = activity.intent.getParcelableArrayListExtra<UpdatePostCommand.Content>("extra.CONTENT") ?: return

        activity.viewModel.run {
            val interestId = activity.binding.themeSelectWidget.selectedId
            // postType must be set before a click, or the !! throws. The selected interest is sent
            // only for PUBLIC posts; other types send null.
            feedsRepo.updatePost(
                profileId,
                postType!!,
                content,
                if (postType === PostType.PUBLIC) interestId else null,
                PostCreateCallback(this),
            )
        }
    }
}
