/*
 * Runs one of two actions, chosen by id, on a target and a value typed as Any, casting both; a
 * target or value of the wrong type makes the cast throw. Id 0 deletes a status comment, and any
 * other id passes text to a function that takes a String.
 */
package app.comments.screen

import ru.dalmenix.search2.client.commands.DeleteStatusCommentCommand
import ru.dalmenix.search2.repositories.DeleteStatusCommentCallback

class StatusCommentLambda(
    private val id: Int,
    private val target: Any
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (id) {
            0 -> {
                val fragment = target as CommentsFragment
                val commentId = value as Long
                val controller = fragment.viewModel
                val repository = controller.commentsViewModel()
                val profileId = controller.profileId
                val callback = controller.commentCallback
                val statusId = repository.profilesDao.getProfileData(profileId).profileInfo.statusId
                // Progress for the profile is set before the delete request is sent; the step is
                // skipped if no LiveData exists for that profile id.
                repository.progressLiveData[profileId]?.value = true
                val command = DeleteStatusCommentCommand(profileId, statusId, commentId, null)
                repository.client.request(repository, command, DeleteStatusCommentCallback(repository, profileId, commentId, callback))
            }
            else -> {
                val function = target as (String) -> Unit
                val text = value as String
                // Comments longer than 500 characters are not passed on.
                if (text.length <= 500) {
                    function(text)
                }
            }
        }
    }
}
