/*
 * Opens the post editor from a post fragment. run first lets the fragment prepare for editing,
 * then starts EditPostActivity with the post's id as an extra and waits for a result.
 */
package app.feed3;

import android.content.Intent;

import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity;
import ru.dalmenix.search2.data.feed.post.PostData;

public final class EditPostLauncher implements Runnable {
    public final PostFragment fragment;
    public final PostData post;

    public EditPostLauncher(PostFragment fragment, PostData post) {
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public final void run() {
        PostFragment fragment = this.fragment;
        fragment.prepareEditing();
        // The id comes from the post record nested inside PostData.
        long id = post.post.id;
        Intent intent = new Intent(fragment.getContext(), EditPostActivity.class);
        intent.putExtra("extra.POST_ID_EXTRA", id);
        // 88 is the request code the fragment expects back from the editor.
        fragment.startActivityForResult(intent, 88);
    }
}
