/*
 * Copies a feed post's link text to the system clipboard, shows a confirmation toast and dismisses
 * the post menu dialog. The text is formatted from a string resource with the post id. The toast
 * and the dismissal happen whether or not a clipboard service was found.
 */
package feeds;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.data.feed.FeedListData;

public final class CopyLinkRunnable implements Runnable {
    public final PostMenuDialog dialogHolder;
    public final FeedListData feedData;
    public final Fragment fragment;

    public CopyLinkRunnable(Fragment fragment, PostMenuDialog dialogHolder, FeedListData feedData) {
        this.fragment = fragment;
        this.feedData = feedData;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public final void run() {
        Fragment fragment = this.fragment;
        Context requireContext = fragment.requireContext();
        String string = fragment.getString(R.string.feeds_post_copy_link_id, Long.valueOf(this.feedData.post.id));
        // getSystemService can return null; then nothing is copied, but the toast is still shown
        // and the dialog is still closed.
        ClipboardManager clipboardManager = (ClipboardManager) requireContext.getSystemService("clipboard");
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", string));
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.feeds_post_copy_link_message), 0).show();
        this.dialogHolder.menuDialog.dismiss();
    }
}
