/*
 * Returns a callback that adds the given text as a comment on the controller's profile.
 */
package app.comments.screen

internal fun CommentAddReference(receiver: CommentsController): (String) -> Unit = { text ->
    receiver.commentsViewModel().addComment(receiver.profileId, text, AddCommentCallback(receiver, text))
}
