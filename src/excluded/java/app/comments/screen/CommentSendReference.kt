/*
 * Returns a callback that passes the message, comment id and text to postComment, in the order
 * comment id, message, text.
 */
package app.comments.screen

internal fun CommentSendReference(receiver: CommentsController): (String, Long, String) -> Unit = { message, commentId, text ->
    receiver.postComment(commentId, message, text)
}
