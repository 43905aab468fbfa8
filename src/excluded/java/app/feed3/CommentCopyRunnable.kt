/*
 * Copies the given comment's text through the fragment's copyText helper.
 */
package app.feed3

import ru.dalmenix.search2.data.feed.post.comments.PostCommentData

class CommentCopyRunnable(private val fragment: PostFragment, private val comment: PostCommentData) : Runnable {
    override fun run() {
        fragment.copyText(comment.comment.text)
    }
}
