/*
 * Opens the system share chooser with a plain-text link to a feed post, then dismisses the post
 * menu dialog. The text comes from a string resource formatted with the post id, and the chooser
 * title comes from feeds_post_tell_friends.
 */
package feeds;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.feed.FeedListData;

public final class ShareLinkRunnable implements Runnable {
    public final PostMenuDialog dialogHolder;
    public final FeedListData feedData;
    public final Fragment fragment;

    public ShareLinkRunnable(Fragment fragment, PostMenuDialog dialogHolder, FeedListData feedData) {
        this.fragment = fragment;
        this.dialogHolder = dialogHolder;
        this.feedData = feedData;
    }

    @Override
    public final void run() {
        Intent intent = new Intent();
        // ACTION_SEND with EXTRA_TEXT and type text/plain lists the apps that accept shared text
        // in the chooser.
        intent.setAction("android.intent.action.SEND");
        Object[] objArr = {Long.valueOf(this.feedData.post.id)};
        Fragment fragment = this.fragment;
        intent.putExtra("android.intent.extra.TEXT", fragment.getString(R.string.feeds_post_share_link_id, objArr));
        intent.setType("text/plain");
        fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.feeds_post_tell_friends)));
        this.dialogHolder.menuDialog.dismiss();
    }
}
