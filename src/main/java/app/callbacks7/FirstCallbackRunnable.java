/*
 * Wraps a ClipboardThunk as a Runnable so it can be handed to code that takes Runnables; each run
 * invokes the thunk once.
 */
package app.callbacks7;

import app.dialogs.ClipboardThunk;

import ru.dalmenix.search2.activities.feeds.post.fullscreen.PostPhotoViewerActivity;

public final class FirstCallbackRunnable implements Runnable {
    public final ClipboardThunk action;

    public FirstCallbackRunnable(ClipboardThunk block) {
        this.action = block;
    }

    @Override
    public final void run() {
        int i = PostPhotoViewerActivity.DEFAULT_INDEX;
        action.invoke();
    }
}
