/*
 * Runnable that holds a fragment and a comment, and when run passes that comment to the fragment's
 * showComment.
 */
package app.feed3;

import ru.dalmenix.search2.data.feed.post.comments.PostCommentData;

public final class RemoveCommentTask implements Runnable {
    public final PostCommentData comment;
    public final PostFragment fragment;

    public RemoveCommentTask(PostFragment fragment, PostCommentData comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void run() {
        fragment.showComment(comment);
    }
}
