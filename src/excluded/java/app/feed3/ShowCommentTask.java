/*
 * Runnable that, when run, hands its stored comment to the fragment's showComment, so showing the
 * comment can be queued like any other Runnable.
 */
package app.feed3;

import ru.dalmenix.search2.data.feed.post.comments.PostCommentData;

public final class ShowCommentTask implements Runnable {
    public final PostCommentData comment;
    public final PostFragment fragment;

    public ShowCommentTask(PostFragment fragment, PostCommentData comment) {
        this.fragment = fragment;
        this.comment = comment;
    }

    @Override
    public final void run() {
        fragment.showComment(comment);
    }
}
