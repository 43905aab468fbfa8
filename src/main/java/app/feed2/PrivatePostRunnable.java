/*
 * Runnable that switches the edit post view model to the PRIVATE post type, passing null as the
 * second argument of selectPostType.
 */
package app.feed2;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;
import ru.dalmenix.search2.data.feed.post.PostType;

public final class PrivatePostRunnable implements Runnable {
    public final EditPostActivity activity;

    public PrivatePostRunnable(EditPostActivity editPostActivity) {
        this.activity = editPostActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.getViewModel().selectPostType(PostType.PRIVATE, null);
    }
}
