/*
 * Copies a URL from the photo viewer to the clipboard and confirms it with a short toast. run
 * takes the pager's c field as an index and asks the activity's adapter for the URL at that index.
 * The activity is the context for both the clipboard service and the toast.
 */
package app.conversation.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.widget.Toast;

import ru.dalmenix.search.R;
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity;

public final class CopyUrlRunnable implements Runnable {
    public final ConversationPhotoViewerActivity activity;

    public CopyUrlRunnable(ConversationPhotoViewerActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ConversationPhotoViewerActivity conversationPhotoViewerActivity = this.activity;
        int currentItem = conversationPhotoViewerActivity.viewPager.c;
        String url = conversationPhotoViewerActivity.adapter.getUrl(currentItem);
        ClipboardManager clipboardManager = (ClipboardManager) conversationPhotoViewerActivity.getSystemService("clipboard");
        // With no clipboard service the copy is skipped, but the toast below still shows the URL.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText("", url));
        }
        // String.format fills the copied_url resource with the URL. Duration 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(conversationPhotoViewerActivity, String.format(conversationPhotoViewerActivity.getString(R.string.copied_url), url), 0).show();
    }
}
